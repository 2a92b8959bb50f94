/*
 * Backs the manager's page that lists direct reports and their performance documents, on top of
 * EvaluationsBaseBean. Getter-style methods read the EL variables row, worker and tasks to work
 * out each row's button label, action code, style and disabled flag, and cache per-row results in
 * fields. Action handlers read an action code and a step code from page flow scope and turn them
 * into a popup or into a task flow opened through the openMainTask binding's parameter map.
 * Handlers mostly talk through page flow scope: one stores ids such as pEvaluationId,
 * pManagerIdNew or pSharePerfDocMode, and a later popup handler reads them back.
 */
package oracle.apps.hcm.performance.documents.publicUiLite.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.faces.bi.component.sunburst.UISunburst;
import oracle.adf.view.rich.component.rich.RichPoll;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputDate;
import oracle.adf.view.rich.component.rich.input.RichSelectManyCheckbox;
import oracle.adf.view.rich.component.rich.input.RichSelectManyChoice;
import oracle.adf.view.rich.component.rich.input.RichTextEditor;
import oracle.adf.view.rich.component.rich.layout.RichPanelFormLayout;
import oracle.adf.view.rich.component.rich.layout.RichPanelGridLayout;
import oracle.adf.view.rich.component.rich.layout.RichPanelLabelAndMessage;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.util.ResetUtils;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.common.core.HcmSessionUtil;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.uicli.binding.JUCtrlActionBinding;

import org.apache.myfaces.trinidad.component.UIXIterator;
import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidad.model.TreeModel;
import java.sql.Date;
import java.text.SimpleDateFormat;
import oracle.adf.model.binding.DCDataControl;
import oracle.apps.hcm.performance.documents.protectedUiModel.view.PersonDocumentListVORowImpl;
import oracle.apps.hcm.performance.documents.uiModel.applicationModule.ShareAndAckPerfDocUIAMImpl;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import org.apache.myfaces.trinidad.event.RowDisclosureEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import java.util.Calendar;
import javax.faces.event.FacesEvent;
import oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule.ManagerOverviewUIAMImpl;
import javax.el.MethodExpression;
import org.apache.myfaces.trinidad.context.RequestContext;
import oracle.apps.fnd.applcore.Profile;
import java.util.Iterator;
import oracle.adf.view.rich.model.ChildPropertyTreeModel;
import oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule.SubmitTrackApproveUIAMImpl;
import oracle.jbo.uicli.binding.JUCtrlListBinding;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import java.util.Collections;
import java.util.Comparator;
import java.util.TimeZone;
import oracle.apps.fnd.applcore.common.ApplSessionUtil;
import oracle.topologyManager.client.deployedInfo.EndPointProvider;

public class MgrDirectsEvaluationBean extends EvaluationsBaseBean {
    private RichSelectManyChoice workerLOV;

    private RichPanelFormLayout createAdhocForm;

    /**
     * Separator placed between the worker name and the document short name in the tab label that
     * doAction builds. A worker name W and short name S give the label "W: S".
     */
    private String sDelimiter = ": ";

    private RichPanelLabelAndMessage templateNameComponent;

    /**
     * Poll component whose event reaches pollRedirectListener. The listener sets the interval to
     * -1 on its first event, so the redirect logic runs once per page load.
     */
    private RichPoll pollRedirectBinding;

    private RichPopup pdCreateGoalPlanErrorPopup;

    /**
     * getTaskProperties and getNextTaskProperties write these same style strings as inline
     * literals. A colour change made only here does not reach those methods, so it has to be made
     * in both places.
     */
    private static final String STYLE_PERF_DOC_COMPLETE = "background-color:#B0B0B0;";
    private static final String STYLE_PERF_DOC_NOT_COMPLETE = "background-color:#E0E0E0;";
    private static final String STYLE_TASK_INFO_BOLD = "font-weight:bold;color:#4D4D4D;";
    private static final String STYLE_TASK_INFO_GREYED = "font-weight:normal;color:#B3B3B3;";
    private static final String STYLE_ACTION_BUTTON_WHITE = "width:150px;color:gray;background:white;border-radius:4px;border-color:#E3EAF6;border-width:2px;";
    private static final String STYLE_ACTION_BUTTON_GRAY = "width:150px;color:white;background:#0069AD;border-radius:4px;border-color:#E3EAF6;border-width:2px;";

    private Object[] workerFilterValues;

    /**
     * Stores the popup in this class's own messagePopup field. getMessagePopup reads the same
     * field, so the two overrides belong together.
     */
    @Override
    public void setMessagePopup(RichPopup messagePopup) {
        this.messagePopup = messagePopup;
    }

    @Override
    public RichPopup getMessagePopup() {
        return messagePopup;
    }

    public void setWorkerLOV(RichSelectManyChoice workerLOV) {
        this.workerLOV = workerLOV;
    }

    public RichSelectManyChoice getWorkerLOV() {
        return workerLOV;
    }

    /**
     * Re-renders the worker document list whatever the dialog outcome. The outcome is not read.
     */
    public void handleConfirmCondMeetingHeldEvent(DialogEvent dialogEvent) {
        AdfFacesContext.getCurrentInstance().addPartialTarget(workerPerfDocListView);    
    }
    
    /**
     * Looks up the current binding container on every call, unlike getBindingsForDCB, which keeps
     * the first container it finds.
     */
    public BindingContainer getBindings() {
        return BindingContext.getCurrent().getCurrentBindingsEntry();
    }

    public void setWorkerFilter(RichSelectManyChoice workerFilter) {
        this.workerFilter = workerFilter;
    }

    public RichSelectManyChoice getWorkerFilter() {
        return workerFilter;
    }


    public void setWorkerFilterValues(Object[] workerFilterValues) {
        this.workerFilterValues =  workerFilterValues;
    }

    public Object[] getWorkerFilterValues() {
        return workerFilterValues;
    }


    public void onWorkersListChange(ValueChangeEvent valueChangeEvent) {
        // Pushes the submitted selection into the model first, so the two binding reads below see
        // the newly chosen worker and not the previous one.
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());

        // WorkerAssignmentId and WorkersList are read as Long values. The WorkersList input value
        // is stored as the row person id.
        Long workerAssignmentId = 
            (Long)PerformanceUIUtil.evaluateEL("#{bindings.WorkerAssignmentId.inputValue}");
        PerformanceUIUtil.setEL("#{pageFlowScope.pRowAssignmentId}",workerAssignmentId);        
        Long workerId = 
            (Long)PerformanceUIUtil.evaluateEL("#{bindings.WorkersList.inputValue}");
        PerformanceUIUtil.setEL("#{pageFlowScope.pRowPersonId}",workerId);        
        // Runs only after pRowAssignmentId and pRowPersonId both hold the new worker's ids.
        PerformanceUIUtil.invokeEL("#{bindings.initWorkersAssignmentManagerVO.execute}");
        BindingContainer bindings = PerformanceUIUtil.getBindings();

        //Check for adhoc template
        OperationBinding operationBinding = bindings.getOperationBinding("isAdhocTemplateEmpty");
        // The operation's Boolean result is unboxed and stored as pAdhocTemplateLovEmpty, so the
        // page can react to whether any adhoc template is available for this worker.
        boolean adhocTemplateLovEmpty = (Boolean)operationBinding.execute();
        PerformanceUIUtil.setEL("#{pageFlowScope.pAdhocTemplateLovEmpty}", adhocTemplateLovEmpty);

        // Returns the create form to its non-create state: pCreate and pIncludeWorker become
        // false, the create fields are reset, and the manager name is shown. onWorkerClick runs
        // the same sequence.
        PerformanceUIUtil.setEL("#{pageFlowScope.pCreate}", false);
        PerformanceUIUtil.setEL("#{pageFlowScope.pIncludeWorker}", false);        
        PerformanceUIUtil.invokeEL("#{bindings.resetAdhocDocumentCreateVOFields.execute}");
        PerformanceUIUtil.setEL("#{pageFlowScope.showManagerName}", true);
        // Both the form and the continue button are re-rendered, so they pick up the reset fields
        // and flags in the same partial response.
        AdfFacesContext.getCurrentInstance().addPartialTarget(getCreateAdhocForm());
        AdfFacesContext.getCurrentInstance().addPartialTarget(getCreateContinueButton());        
    }

    /**
     * Handle invocation of a new adhoc evaluation request
     * @param actionEvent
     */
    @Override
    public void invokeAddAdhocEvaluation(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering invokeAddAdhocEvaluation method", AppsLogger.FINER);
        }
        
        //defaulting the review period and start and end date
        PerformanceUIUtil.setEL("#{pageFlowScope.pCreate}", true);
        PerformanceUIUtil.setEL("#{pageFlowScope.pIncludeWorker}", false);        
        // The reset runs before the review period is defaulted, so the defaulting is the last
        // write to the create fields before the popup opens.
        PerformanceUIUtil.invokeEL("#{bindings.resetAdhocDocumentCreateVOFields.execute}");
        PerformanceUIUtil.invokeEL("#{bindings.setAdhocDocumentCreateVOReviewPeriod.execute}");
        PerformanceUIUtil.setEL("#{pageFlowScope.showManagerName}", false);
        PerformanceUIUtil.setEL("#{pageFlowScope.pAdhocTemplateLovEmpty}", false);
        
        // The logged-in person becomes pManagerIdNew. launchFirstTaskFlowProcess later compares
        // this value with pManagerId to decide whether to open the first task.
        Long loggedInPersonid = (Long) PerformanceUIUtil.evaluateEL("#{bindings.LoggedInPersonId.inputValue}");
        PerformanceUIUtil.setEL("#{pageFlowScope.pManagerIdNew}", loggedInPersonid);
        // The popup opens only after every scope flag above has been set.
        PatternsPublicUtil.invokePopup(getGenerateAdhocPerfDocPopup(),null);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving invokeAddAdhocEvaluation method", AppsLogger.FINER);
        }
    } 
    
    /**
     * Handles reset popup fields. Invoked when new adhoc document is cancelled.
     * @param actionEvent
     */
    @Override
    public void cancelAdhocCreateDocument(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering cancelAdhocCreateDocument method", AppsLogger.FINER);
        }
        // pCreate is set to true here, the same as in invokeAddAdhocEvaluation and not false as in
        // onWorkersListChange, so the next opening of the form starts in create mode.
        PerformanceUIUtil.setEL("#{pageFlowScope.pCreate}", true);
        PerformanceUIUtil.setEL("#{pageFlowScope.pIncludeWorker}", false);
        PerformanceUIUtil.setEL("#{pageFlowScope.showManagerName}", false);
        // clearPopupComponentSubmittedValues is inherited. It runs before the form is re-rendered
        // and before the model fields are reset, so the form does not redisplay stale submitted
        // text.
        clearPopupComponentSubmittedValues();        
        AdfFacesContext.getCurrentInstance().addPartialTarget(getCreateAdhocForm());
        PerformanceUIUtil.invokeEL("#{bindings.resetAdhocDocumentCreateVOFields.execute}");
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving cancelAdhocCreateDocument method", AppsLogger.FINER);
        }
    }
    
    public void onFilterReviewPeriodChange(ValueChangeEvent valueChangeEvent){
        // Accepts a null event so the method can be called directly. In that case processUpdates
        // is skipped and the filters are applied from the model values already in place.
        if (valueChangeEvent != null){
          valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());  
        }
        // applyManagerOverviewFilters returns whether new filters took effect. The worker list is
        // re-rendered only when it reports true.
        Boolean newFiltersApplied = (Boolean) TalentUIUtil.invokeEL("#{bindings.applyManagerOverviewFilters.execute}");

        if(newFiltersApplied){
            AdfFacesContext.getCurrentInstance().addPartialTarget(workersListView);   
        }
    }

    public void setCreateAdhocForm(RichPanelFormLayout createAdhocForm) {
        this.createAdhocForm = createAdhocForm;
    }

    public RichPanelFormLayout getCreateAdhocForm() {
        return createAdhocForm;
    }


    public void setTemplateNameComponent(RichPanelLabelAndMessage templateNameComponent) {
        this.templateNameComponent = templateNameComponent;
    }

    public RichPanelLabelAndMessage getTemplateNameComponent() {
        return templateNameComponent;
    }
    
    public void pollRedirectListener(PollEvent pollEvent) {
        //Stop the poll.
        this.getPollRedirectBinding().setInterval (-1);
       // doActionDeepLink is where pValidManagerFlow gets set to false. Only an explicit FALSE
       // closes the main task; null or TRUE opens the deep-linked task instead.
       Boolean isValidFlow = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pValidManagerFlow}");
        if(isValidFlow != null && isValidFlow.equals(Boolean.FALSE)){
            FacesContext fc = FacesContext.getCurrentInstance();
            ELContext elc = fc.getELContext();
            ExpressionFactory ef = fc.getApplication().getExpressionFactory();            
            // closeMainTask is fetched as a JUCtrlActionBinding through a value expression and
            // invoked directly, with no parameters.
            ValueExpression valExp = ef.createValueExpression(elc, "#{bindings.closeMainTask}", Object.class);
            JUCtrlActionBinding methodBinding = (JUCtrlActionBinding)valExp.getValue(elc);
            methodBinding.invoke();
        }else{
            // Any other value, including a flag that was never set, opens the current task of the
            // deep-linked document.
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
        // ResetUtils.reset clears the submitted values held by the popup's input components, so
        // reopening the popup does not show earlier input.
        ResetUtils.reset(getGeneratePerfDocPopup());    
    }

    public void setPdCreateGoalPlanErrorPopup(RichPopup pdCreateGoalPlanErrorPopup) {
        this.pdCreateGoalPlanErrorPopup = pdCreateGoalPlanErrorPopup;
    }

    public RichPopup getPdCreateGoalPlanErrorPopup() {
        return pdCreateGoalPlanErrorPopup;
    }
    
    /**
     * The names must match the tasks.SmartStepCode strings exactly, because getTaskProperties
     * converts codes with valueOf. ANY is assigned by getTaskProperties itself, for bypassed steps
     * and transferred documents.
     */
    private enum StepCode { CONFCRIT, WSEVAL, MGREVAL, MNG_PCPN_FEEDBACK, SHRPDOC, FF, NXTPG, CONDMET, FAPPR, SAPPR, ANY };
    
    /**
     * getTaskProperties assigns COMP_EVAL_READONLY, COMP_EVAL_EDITABLE, COMP_BYPASSED,
     * WORKER_DOC_TRFD and PD_NOT_CREATED itself to pick special cases. The other four names are
     * matched against the step status read from tasks.
     */
    private enum StepStatus {
        NOTSTR, READY, INPROG, COMP, COMP_EVAL_READONLY, COMP_EVAL_EDITABLE, COMP_BYPASSED, WORKER_DOC_TRFD, PD_NOT_CREATED
        };
	
    private Boolean isAction = false;   
    private Boolean isWkrTrfd;
    private String delimiter = ": ";
	/**
	 * Rebuilt on every getTaskProperties call, so only the most recently computed row's map is
	 * held here.
	 */
	private HashMap taskProperties = null;
	private HashMap nextTaskProperties = null;
	/**
	 * Keyed by worker assignment id, then by template period id for ORA_STANDARD documents or by
	 * evaluation id otherwise. getNextTaskProperties creates it on first use and fills it on each
	 * cache miss.
	 */
	private HashMap<Long, HashMap<Long, HashMap>> cachedNextTaskProperties= null;
	private HashMap currentTaskProperties = null;
	/**
	 * Same two-level layout as cachedNextTaskProperties, owned by getCurrentTaskProperties. The
	 * two caches are filled independently.
	 */
	private HashMap<Long, HashMap<Long, HashMap>> cachedCurrentTaskProperties= null;
	/**
	 * Built once by getPerformanceStatusData and returned as is on later calls.
	 */
	private ArrayList<TreeModel> allProgressData = null;
	private RichPopup generatePerfDocPopup;
	private RichPopup filterPopup;
	private RichPopup selectPerfDocPopup;
	private RichPopup generateNextPeriodGoalPopup;
	private RichPopup nextPeriodTemplWarningPopup;
	private RichPopup nextPeriodGoalErrorPopup;
	private RichPopup managerConfirmationPopup;
	private RichPopup shareWarningPopup;
	private RichPopup transferConfirmPopup;
	private RichPopup retainConfirmPopup;
	private RichPopup mgrSetNextPeriodGoalConfirmationPopup;
	private RichPopup messagePopup;
	private RichSelectManyCheckbox perfDocCheckBoxes;
	private UIXIterator taskListIterator;
	private UIXIterator progressGraphIterator;
	private UIXIterator selectedPDIterator;
	private RichTextEditor shareComments;
	private RichTable allPerfDocTable;
	private RichInputDate meetingHeldDate;
	private RichPopup condMetConfirmationPopup;
	private RichPopup condMetPopup;
	private RichPopup condMetDisabledPopup;
	private RichPopup apprWarningPopup;
	private RichPopup apprConfirmPopup;
    private RichPanelGridLayout graphGrid;    
    private UISunburst totalSunburst;
    private RichSelectManyChoice workerFilter;
    public Map workerId = new HashMap();

    public Map getWorkerId() {
        return workerId;
    }

    public void setAllPerfDocTable(RichTable allPerfDocTable) {
        this.allPerfDocTable = allPerfDocTable;
    }

    public RichTable getAllPerfDocTable() {
        return allPerfDocTable;
    }

    public void setIsWkrTrfd(Boolean isWkrTrfd) {
        this.isWkrTrfd = isWkrTrfd;
    }

    public Boolean getIsWkrTrfd() {
        // Ignores any value given through setIsWkrTrfd and recomputes it from the row every time.
        // The result is true only when the session person and row.EvalMgrId are both present and
        // differ. For example, 101 against 205 gives true, and a missing id on either side gives
        // false.
        isWkrTrfd = Boolean.FALSE;
        
        Long loggedInMgrId = HcmSessionUtil.getUserPersonId();
        Long evalMgrId = (Long) TalentUIUtil.evaluateEL("#{row.EvalMgrId}");
        
        if(loggedInMgrId != null && evalMgrId != null && loggedInMgrId.longValue() != evalMgrId.longValue())
            isWkrTrfd = Boolean.TRUE;

        return isWkrTrfd;
    }

    public void setCondMetConfirmationPopup(RichPopup condMetConfirmationPopup) {
        this.condMetConfirmationPopup = condMetConfirmationPopup;
    }

    public RichPopup getCondMetConfirmationPopup() {
        return condMetConfirmationPopup;
    }

    public void setCondMetPopup(RichPopup condMetPopup) {
        this.condMetPopup = condMetPopup;
    }

    public RichPopup getCondMetPopup() {
        return condMetPopup;
    }
   
    public void setCondMetDisabledPopup(RichPopup condMetDisabledPopup) {
        this.condMetDisabledPopup = condMetDisabledPopup;
    }

    public RichPopup getCondMetDisabledPopup() {
        return condMetDisabledPopup;
    }

    public void setApprWarningPopup(RichPopup apprWarningPopup) {
        this.apprWarningPopup = apprWarningPopup;
    }

    public RichPopup getApprWarningPopup() {
        return apprWarningPopup;
    }

    public void setApprConfirmPopup(RichPopup apprConfirmPopup) {
        this.apprConfirmPopup = apprConfirmPopup;
    }

    public RichPopup getApprConfirmPopup() {
        return apprConfirmPopup;
    }

    public void setGraphGrid(RichPanelGridLayout graphGrid) {
        this.graphGrid = graphGrid;
    }

    public RichPanelGridLayout getGraphGrid() {
        return graphGrid;
    }   
  
	@Override
	public void setFilterPopup(RichPopup filterPopup) {
		this.filterPopup = filterPopup;
	}

	@Override
	public RichPopup getFilterPopup() {
		return filterPopup;
	}

	@Override
	public void setSelectPerfDocPopup(RichPopup selectPerfDocPopup) {
		this.selectPerfDocPopup = selectPerfDocPopup;
	}

	@Override
	public RichPopup getSelectPerfDocPopup() {
		return selectPerfDocPopup;
	}


	@Override
	public void setSelectedPDIterator(UIXIterator selectedPDIterator) {
		this.selectedPDIterator = selectedPDIterator;
	}

	@Override
	public UIXIterator getSelectedPDIterator() {
		return selectedPDIterator;
	}


	@Override
	public void setPerfDocCheckBoxes(RichSelectManyCheckbox perfDocCheckBoxes) {
		this.perfDocCheckBoxes = perfDocCheckBoxes;
	}

	@Override
	public RichSelectManyCheckbox getPerfDocCheckBoxes() {
		return perfDocCheckBoxes;
	}

    public void setTotalSunburst(UISunburst totalSunburst) {
        this.totalSunburst = totalSunburst;
    }

    public UISunburst getTotalSunburst() {
        return totalSunburst;
    }
    
	/**
	 * Looks up an iterator by name in the container cached by getBindingsForDCB. The result is
	 * null when no iterator has that name.
	 */
	protected DCIteratorBinding getItrtBindings(String binding) {
		DCIteratorBinding outIterBinding = null;
		outIterBinding = this.getBindingsForDCB().findIteratorBinding(binding);
		return outIterBinding;
	}

    /**
     * Holds the container found by getBindingsForDCB. applyFilters reads this field directly after
     * calling getBindingsForDCB, which fills it.
     */
    private BindingContainer bindings;
    
    @Override
    public DCBindingContainer getBindingsForDCB() {
        // Evaluates #{bindings} only while the field is empty and reuses the result afterwards.
        // The field is typed BindingContainer, so the return value is cast back.
        if (this.bindings == null) {
                FacesContext fc = FacesContext.getCurrentInstance();
                bindings =
                fc.getApplication().evaluateExpressionGet(fc,
                                                                              "#{bindings}",
                                                                              DCBindingContainer.class);
        }
        return (DCBindingContainer)bindings;
    }

	public void setShareWarningPopup(RichPopup shareWarningPopup) {
		this.shareWarningPopup = shareWarningPopup;
	}

	public RichPopup getShareWarningPopup() {
		return shareWarningPopup;
	}

	public void setTransferConfirmPopup(RichPopup transferConfirmPopup) {
		this.transferConfirmPopup = transferConfirmPopup;
	}

	public RichPopup getTransferConfirmPopup() {
		return transferConfirmPopup;
	}

	public void setRetainConfirmPopup(RichPopup retainConfirmPopup) {
		this.retainConfirmPopup = retainConfirmPopup;
	}

	public RichPopup getRetainConfirmPopup() {
		return retainConfirmPopup;
	}

	public void setShareComments(RichTextEditor shareComments) {
			// Besides keeping the component reference, this copies the editor's current value into
			// pSharingComments each time JSF sets the binding. sharePerfDoc copies the value again
			// from the stored reference just before sharing.
			PerformanceUIUtil.setEL("#{pageFlowScope.pSharingComments}", shareComments.getValue());
	    this.shareComments = shareComments;
	}

	public RichTextEditor getShareComments() {
	    return shareComments;
	}

	public void setProgressGraphIterator(UIXIterator progressGraphIterator) {
		this.progressGraphIterator = progressGraphIterator;
	}

	public UIXIterator getProgressGraphIterator() {
		return progressGraphIterator;
	}	

	public void setGenerateNextPeriodGoalPopup(RichPopup generateNextPeriodGoalPopup) {
		this.generateNextPeriodGoalPopup = generateNextPeriodGoalPopup;
	}

	public RichPopup getGenerateNextPeriodGoalPopup() {
		return generateNextPeriodGoalPopup;
	}

	public void setNextPeriodTemplWarningPopup(RichPopup nextPeriodTemplWarningPopup) {
		this.nextPeriodTemplWarningPopup = nextPeriodTemplWarningPopup;
	}

	public RichPopup getNextPeriodTemplWarningPopup() {
		return nextPeriodTemplWarningPopup;
	}

	public void setNextPeriodGoalErrorPopup(RichPopup nextPeriodGoalErrorPopup) {
		this.nextPeriodGoalErrorPopup = nextPeriodGoalErrorPopup;
	}

	public RichPopup getNextPeriodGoalErrorPopup() {
		return nextPeriodGoalErrorPopup;
	}

	public void setMgrSetNextPeriodGoalConfirmationPopup(RichPopup mgrSetNextPeriodGoalConfirmationPopup) {
		this.mgrSetNextPeriodGoalConfirmationPopup = mgrSetNextPeriodGoalConfirmationPopup;
	}

	public RichPopup getMgrSetNextPeriodGoalConfirmationPopup() {
		return mgrSetNextPeriodGoalConfirmationPopup;
	}



    public void setIsAction(Boolean isAction) {
        this.isAction = isAction;
    }


  

  /**
   * Works out the current manager-directs task's action, label, tooltip and styling
   * from its step code and status.
   */
  public HashMap getTaskProperties() {
    // A fresh map is built on each call, and the returned map is also left in the taskProperties
    // field.
    taskProperties = new HashMap();
    // row and tasks are EL variables, so this method gives a meaningful result only where both are
    // defined, such as while the page iterates over a document's tasks.
    Long evaluationId = (Long) TalentUIUtil.evaluateEL("#{row.EvaluationId}");
    String evalStatusCode = (String) TalentUIUtil.evaluateEL("#{row.EvalStatusCode}");
    // task specific attributes
    Long taskStepId = (Long) TalentUIUtil.evaluateEL("#{tasks.EvalStepId}");
    String taskCode = (String) TalentUIUtil.evaluateEL("#{tasks.SmartStepCode}");
    String taskStatus = (String) TalentUIUtil.evaluateEL("#{tasks.TaskStatus}");
    String stepSubStatus = (String) TalentUIUtil.evaluateEL("#{tasks.StepSubStatus}");

    // Computed once here and used below to force the ANY branch for a document that has been
    // transferred away from the session manager.
    Boolean wrkDocTrfd = getIsWkrTrfd();

    if (stepSubStatus == null) {
      stepSubStatus = "";
    }

    // get the action driving attributes
    Boolean isAction = null; //UI option - add Action button. only either action availble or secodary 
    Boolean isDisabled = false;
    String label = null;
    String taskAction = null;
    // Default styles are bold task text and the ACTION_BUTTON entry of the inherited getStyles
    // map. Completed states switch taskInfoStyle to the grey, normal-weight style.
    String taskInfoStyle = "font-weight:bold;color:#4D4D4D;";
    String actionButtonStyle = (String) getStyles().get("ACTION_BUTTON");
    String tooltip = null;
    String secondaryActionLabel = null;
    String secondaryActionTooltip = null;
    String secondaryActionTask = null;
    Boolean secondaryIsDisabled = false;
    
    // The three overrides run in order, so a later one wins. A row without an evaluation becomes
    // PD_NOT_CREATED, a BYPASSED step replaces that with ANY/COMP_BYPASSED, and a transferred
    // document replaces both with ANY/WORKER_DOC_TRFD. For example, a bypassed step on a
    // transferred document ends up as WORKER_DOC_TRFD.
    if (evaluationId == null) {
      taskStatus = "PD_NOT_CREATED";
    }

    if ("BYPASSED".equals(stepSubStatus)) {
      taskCode = "ANY";
      taskStatus = "COMP_BYPASSED";
    }
    
    if (wrkDocTrfd) {
      taskCode = "ANY";
      taskStatus = "WORKER_DOC_TRFD";
    }

    // valueOf needs the exact enum name. A code outside the enum throws IllegalArgumentException,
    // and a null code throws NullPointerException. Any status that a case does not name falls to
    // default and keeps the initial values, so IsAction, Label and TaskAction are left out of the
    // map.
    switch (StepCode.valueOf(taskCode)) {
    case CONFCRIT: {
      switch (StepStatus.valueOf(taskStatus)) {
      // A step that has not started shows a disabled Begin with no task action, so clicking it
      // does nothing.
      case NOTSTR: {
        isAction = true;
        isDisabled = true;
        label = getTransText("Action.Begin",  "GenBundle");
        break;
      }
      case READY: {
        isAction = true;
        isDisabled = false;
        label = getTransText("Action.Begin",  "GenBundle");
        taskAction = "OPEN_TASK";
        break;
      }
      case INPROG: {
        isAction = true;
        isDisabled = false;
        label = getTransText("Action.Continue1", "CommBundle");
        taskAction = "OPEN_TASK";
        break;
      }
      // A completed step keeps an enabled View that opens the task. The completion date goes into
      // the tooltip, formatted by the inherited getFormattedDate, and the task text turns grey.
      case COMP: {
        isAction = true;
        isDisabled = false;
        label =  getTransText("Action.View.ViewObject", "CommBundle");
        taskAction = "OPEN_TASK";
        tooltip = getTransText("AltTxt.DateCompleted", "GenBundle") + ": " +
          getFormattedDate((java.sql.Date)TalentUIUtil.evaluateEL("#{tasks.StepCompletionDate}"));
        taskInfoStyle = "font-weight:normal;color:#B3B3B3;";
        actionButtonStyle = (String) getStyles().get("ACTION_BUTTON");
        break;
      }

      case PD_NOT_CREATED: {
        // evaluationId null means the perf document is not created yet.
        // Only the first non optional step can launch it; the others are disabled.
     
        String firstNonOptionalStep =
          (String) TalentUIUtil.invokeEL("#{bindings.getPerfDocFirstNonParallelStepCodeFirst.execute}");
          boolean isFirstNonOptionalStep = false;
         
          // Example: if the document's first non-parallel step is CONFCRIT, this row gets an
          // enabled Begin with LAUNCH_GENERATE_PD. If the first step is WSEVAL, the same row shows
          // a disabled Begin.
          if (firstNonOptionalStep != null && taskCode != null && taskCode.equals(firstNonOptionalStep)) {
            isFirstNonOptionalStep = true;
           }
         
          if (isFirstNonOptionalStep) {
            isAction = true;
            isDisabled = false;
            label = getTransText("Action.Begin", "GenBundle");
            taskAction = "LAUNCH_GENERATE_PD";
          } else {
            isAction = true;
            isDisabled = true;
            label = getTransText("Action.Begin", "GenBundle"); 
          }
          break;
      }

      default: {
        break;

      }
      }
      break;
    }
      
    case WSEVAL: {
      
      // For the Parallel Enabled case, in case if the Parent Step is in progress, then we should show our
      // current step as in in progress state though its Step Status is NOTSTR
      String wsevalParentStat =  (String) TalentUIUtil.evaluateEL("#{tasks.ParentStepStatus}");
      if (wsevalParentStat != null && "INPROG".equals(wsevalParentStat)) {
        taskStatus = "INPROG";
      }   
      switch (StepStatus.valueOf(taskStatus)) {
      case NOTSTR: {
        isAction = true;
        isDisabled = true; 
        label = getTransText("Action.Begin",  "GenBundle");
        break;
      }
      // READY and INPROG give a secondary link rather than a button (isAction is false). The link
      // reads View or In progress and opens the self-evaluation tracking task.
      case READY: {
        isAction = false;
        isDisabled = false;
        label = getTransText("Action.View.ViewObject", "CommBundle");
        taskAction = "OPEN_TASK";
        break;
      }
      case INPROG: {
        isAction = false;
        label =  getTransText("Link.InProgress", "GenBundle");
        isDisabled = false;
        taskAction = "OPEN_TASK";
        break;
      }
      case COMP: {
        isAction = true;
        isDisabled = false;
        label =  getTransText("Action.View.ViewObject", "CommBundle");
        taskAction = "OPEN_TASK";
        tooltip = getTransText("AltTxt.DateCompleted", "GenBundle") + ": " +
          getFormattedDate((java.sql.Date)TalentUIUtil.evaluateEL("#{tasks.StepCompletionDate}"));
        taskInfoStyle = "font-weight:normal;color:#B3B3B3;";
        actionButtonStyle = (String) getStyles().get("ACTION_BUTTON");
        break;
      }

      case PD_NOT_CREATED: {
        // evaluationId null means the perf document is not created yet.
        // Only the first non optional step can launch it; the others are disabled.
        String firstStepCode =
          (String) TalentUIUtil.invokeEL("#{bindings.getPerfDocFirstNonParallelStepCodeFirst.execute}");
        // There are three outcomes. If WSEVAL is the document's first step, Begin launches
        // generation. If MGREVAL is first and getWkrAndMgrEvalsConcurrentConfig returns Y, Begin
        // is also enabled. Any other case gives a disabled Begin. The concurrency lookup runs only
        // when the first test fails.
        if ("WSEVAL".equals(firstStepCode)) {
          isAction = true;
          isDisabled = false;
          label = getTransText("Action.Begin", "GenBundle");
          tooltip = label;
          taskAction = "LAUNCH_GENERATE_PD";
          break;
        }       
        
       String concurrentFlag = (String) TalentUIUtil.invokeEL("#{bindings.getWkrAndMgrEvalsConcurrentConfig.execute}");

       if ("MGREVAL".equals(firstStepCode) && "Y".equals(concurrentFlag)) {
         
         isAction = true;
         isDisabled = false;
         label = getTransText("Action.Begin", "GenBundle");
         tooltip = label;
         taskAction = "LAUNCH_GENERATE_PD";
         break;
       } 
         
         isAction = true;
         isDisabled = true;
         label = getTransText("Action.Begin", "GenBundle");
         tooltip = label;
          break;
      }

      default: {
        break;

      }
      }
      break;
    }

    case MNG_PCPN_FEEDBACK: {
      // This switch has no NOTSTR case, so a not-started participant feedback step falls to
      // default and gets no label or action.
      switch (StepStatus.valueOf(taskStatus)) {

      case READY: {
        isAction = true;
        isDisabled = false;
        label = getTransText("Action.Begin",  "GenBundle");
        taskAction = "OPEN_TASK";
        break;
      }

      case INPROG: {
        isAction = true;
        isDisabled = false;
        // An in-progress feedback step on a completed document shows View instead of Continue.
        // Both labels open the task.
        if("COMP".equals(evalStatusCode)) {
            label = getTransText("Action.View.ViewObject", "CommBundle");
        } else {
            label = getTransText("Action.Continue1", "CommBundle");
        }
        taskAction = "OPEN_TASK";
        break;
      }

      case COMP: {
        isAction = true;
        isDisabled = false;
        label =  getTransText("Action.View.ViewObject", "CommBundle");
        taskAction = "OPEN_TASK";
        tooltip = getTransText("AltTxt.DateCompleted", "GenBundle") + ": " +
          getFormattedDate((java.sql.Date)TalentUIUtil.evaluateEL("#{tasks.StepCompletionDate}"));
        taskInfoStyle = "font-weight:normal;color:#B3B3B3;";
        actionButtonStyle = (String) getStyles().get("ACTION_BUTTON");
        break;
      }

      // Unlike most steps, a feedback row without a document always enables Begin with
      // LAUNCH_GENERATE_PD. This matches getCurrentTaskProperties, which also keeps
      // MNG_PCPN_FEEDBACK enabled before creation.
      case PD_NOT_CREATED: {
        isAction = true;
        isDisabled = false;
        label = getTransText("Action.Begin",  "GenBundle");
        taskAction = "LAUNCH_GENERATE_PD";
        break;
      }

      default: {
        break;
      }

      }
      break;
    }

    case MGREVAL: {
      
      // COMP is split into two statuses by tasks.MgrEvalEditable: true gives COMP_EVAL_EDITABLE,
      // while false or null gives COMP_EVAL_READONLY. The two cases below currently build the same
      // View action, tooltip and grey style.
      if("COMP".equals(taskStatus)) {
        taskStatus = StepStatus.COMP_EVAL_READONLY.toString();
        Boolean mgrEvalEditable =
          (Boolean) TalentUIUtil.evaluateEL("#{tasks.MgrEvalEditable}");
        if(mgrEvalEditable != null && mgrEvalEditable) {
          taskStatus = StepStatus.COMP_EVAL_EDITABLE.toString();
        }
      }
      switch (StepStatus.valueOf(taskStatus)) {
      case NOTSTR: {
        isAction = true;
        isDisabled = true;
        label = getTransText("Action.Begin",  "GenBundle");
        break;
      }

      case READY: {
        isAction = true;
        isDisabled = false;
        label = getTransText("Action.Begin",  "GenBundle");
        taskAction = "OPEN_TASK";
        break;
      }
      
      case INPROG: {
        isAction = true;
        isDisabled = false;
        label = getTransText("Action.Continue1", "CommBundle");
        taskAction = "OPEN_TASK";
        break;
      }

      case PD_NOT_CREATED: {
        // evaluationId null means the perf document is not created yet.
        // Only the first non optional step can launch it; the others are disabled.
        String firstStepCode =
          (String) TalentUIUtil.invokeEL("#{bindings.getPerfDocFirstNonParallelStepCodeFirst.execute}");  
        // This mirrors the WSEVAL rule. Begin is enabled when MGREVAL is the first step, or when
        // WSEVAL is first and the worker and manager evaluations run concurrently (flag Y).
        // Otherwise Begin is disabled.
        if ("MGREVAL".equals(firstStepCode)) {
          isAction = true;
          isDisabled = false;
          label = getTransText("Action.Begin",  "GenBundle");
          taskAction = "LAUNCH_GENERATE_PD";
          break;
        }
       
        // enable Begin when ws and mgr evals run concurrently
        String concurrentFlag = (String) TalentUIUtil.invokeEL("#{bindings.getWkrAndMgrEvalsConcurrentConfig.execute}");
    
        if ("WSEVAL".equals(firstStepCode) && "Y".equals(concurrentFlag)) {
          isAction = true;
          isDisabled = false;
          label = getTransText("Action.Begin", "GenBundle");
          taskAction = "LAUNCH_GENERATE_PD";
          break;
        } 
        
          isAction = true;
          isDisabled = true;
          label = getTransText("Action.Begin",  "GenBundle");
        break;
      }

      case COMP_EVAL_READONLY: {
        isAction = true;
        isDisabled = false;
        label =  getTransText("Action.View.ViewObject", "CommBundle");
        taskAction = "OPEN_TASK";
        tooltip = getTransText("AltTxt.DateCompleted", "GenBundle") + ": " +
          getFormattedDate((java.sql.Date)TalentUIUtil.evaluateEL("#{tasks.StepCompletionDate}"));
        taskInfoStyle = "font-weight:normal;color:#B3B3B3;";
        actionButtonStyle = (String) getStyles().get("ACTION_BUTTON");
        break;
      }
      case COMP_EVAL_EDITABLE: {
        isAction = true;
        isDisabled = false;
        label =  getTransText("Action.View.ViewObject", "CommBundle");
        tooltip = getTransText("AltTxt.DateCompleted", "GenBundle") + ": " +
          getFormattedDate((java.sql.Date)TalentUIUtil.evaluateEL("#{tasks.StepCompletionDate}"));
        taskAction = "OPEN_TASK";
        taskInfoStyle = "font-weight:normal;color:#B3B3B3;";
        actionButtonStyle = (String) getStyles().get("ACTION_BUTTON");
        break;
      }
      default: {
        break;
      }

      }

      break;
    }

    case SHRPDOC: {
      switch (StepStatus.valueOf(taskStatus)) {

      // Sharing cannot start before the document exists or before the step begins, so both
      // statuses show a disabled Begin whose tooltip repeats the label.
      case NOTSTR: 
      case PD_NOT_CREATED: {
        isAction = true;
        isDisabled = true;
        label = getTransText("Action.Begin",  "GenBundle");
        tooltip= label;
        break;
      }

      case READY: {
        isAction = true;
        isDisabled = false;
        label = getTransText("Action.Begin",  "GenBundle");
        taskAction = "OPEN_TASK";
        tooltip= label;
        break;
      }

      case INPROG: {
        // SiblingStepStatus decides this case. A null or READY sibling falls through to the normal
        // Continue action. NOTSTR gives Continue and breaks early, without storing
        // ActionPerformedDate. Any other sibling status breaks with nothing set, which leaves the
        // label out of the map.
        String siblingStepStatus = (String) TalentUIUtil.evaluateEL("#{tasks.SiblingStepStatus}");

        if (siblingStepStatus != null && !"READY".equals(siblingStepStatus)) {

          if ("NOTSTR".equals(siblingStepStatus)) {
            isAction = true;
            isDisabled = false;
            label = getTransText("Action.Continue1", "CommBundle");
            taskAction = "OPEN_TASK";
            tooltip= label;
          }
          break;
        }

        Date actionPerformedDate = (Date) TalentUIUtil.evaluateEL("#{tasks.ActionPerformedDate}");
        // The action date goes into the map as a Date, so the page can format it itself. The date
        // format lookup below falls back to MMMMM dd, yyyy when the preference is missing.
        taskProperties.put("ActionPerformedDate", actionPerformedDate);

        String dateFormat = (String) TalentUIUtil.evaluateEL("#{applCorePrefs.dateFormatPattern}");
        String actionDate = "";
        if (actionPerformedDate != null) {
          if (dateFormat == null) {
            dateFormat = "MMMMM dd, yyyy";
          }
          SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
          actionDate = formatter.format(actionPerformedDate);
        }

        isAction = true;
        isDisabled = false;
        label = getTransText("Action.Continue1",  "CommBundle");
        taskAction = "OPEN_TASK";
        break;
      }

      case COMP: {
        // Completed sharing stores the same ActionPerformedDate entry as INPROG. It then adds
        // View, the completion-date tooltip and the grey text style.
        Date actionPerformedDate = (Date) TalentUIUtil.evaluateEL("#{tasks.ActionPerformedDate}");

        taskProperties.put("ActionPerformedDate", actionPerformedDate);

        String dateFormat = (String) TalentUIUtil.evaluateEL("#{applCorePrefs.dateFormatPattern}");
        if (dateFormat == null) {
          dateFormat = "MMMMM dd, yyyy";
        }

        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        String actionDate = "";
        if (actionPerformedDate != null) {
          actionDate = formatter.format(actionPerformedDate);
        }

        isAction = true;
        isDisabled = false;
        label = getTransText("Action.View.ViewObject", "CommBundle");
        taskAction = "OPEN_TASK";
        tooltip = getTransText("AltTxt.DateCompleted", "GenBundle") + ": " +
          getFormattedDate((java.sql.Date)TalentUIUtil.evaluateEL("#{tasks.StepCompletionDate}"));
        taskInfoStyle = "font-weight:normal;color:#B3B3B3;";
        actionButtonStyle = (String) getStyles().get("ACTION_BUTTON");
        break;
      }

      default: {
        break;
      }
      }
      break;
    }
    case CONDMET: {
      switch (StepStatus.valueOf(taskStatus)) {

      case NOTSTR: {
        isAction = true;
        isDisabled = true;
        label = getTransText("Action.Begin",  "GenBundle");
        break;
      }
      // READY and INPROG both offer Begin with MGR_INDICATE_MTG_HELD. doAction turns this into the
      // meeting-held popup, or into the disabled-message popup for a transferred document.
      case READY: 
      case INPROG: {
        isAction = true;
        isDisabled = false;
        label = getTransText("Action.Begin",  "GenBundle");
        taskAction = "MGR_INDICATE_MTG_HELD";
        break;
      }
      // A completed meeting has no button and is disabled. The label itself carries the completion
      // date, because there is no action to hang a tooltip on.
      case COMP: {
        isAction = false;
        isDisabled = true;
        label =  getTransText("AltTxt.DateCompleted", "GenBundle") + ": " +
          getFormattedDate((java.sql.Date)TalentUIUtil.evaluateEL("#{tasks.StepCompletionDate}"));
        taskInfoStyle = "font-weight:normal;color:#B3B3B3;";
        actionButtonStyle = (String) getStyles().get("ACTION_BUTTON");
        break;
      }

      case PD_NOT_CREATED: {
        // evaluationId null means the perf document is not created yet.
        // Only the first non optional step can launch it; the others are disabled.
        String firstNonOptionalStep =
          (String) TalentUIUtil.invokeEL("#{bindings.getPerfDocFirstNonParallelStepCodeFirst.execute}");
        boolean isFirstNonOptionalStep = false;
        if (firstNonOptionalStep != null && taskCode != null && taskCode.equals(firstNonOptionalStep)) {
          isFirstNonOptionalStep = true;
        }
        if (isFirstNonOptionalStep) {
          isAction = true;
          isDisabled = false;
          label = getTransText("Action.Begin", "GenBundle");
          taskAction = "LAUNCH_GENERATE_PD";
        } else {
          isAction = true;
          isDisabled = true;
          label = getTransText("Action.Begin", "GenBundle");
        }
        break;
      }

      default: {
        break;
      }

      }

      break;
    }

    case FF: {
      switch (StepStatus.valueOf(taskStatus)) {

      case NOTSTR: 
      case PD_NOT_CREATED: {
        isAction = false;
        isDisabled = true;
        // While the parent step is in progress, the row shows disabled Not available yet text
        // instead of a button. Otherwise it shows a disabled Begin button.
        String parentStepStatus =(String) TalentUIUtil.evaluateEL("#{tasks.ParentStepStatus}");
        if("INPROG".equals(parentStepStatus)) {
          isAction = false;
          isDisabled = true;
          label = getTransText("OText.NotAvailableYet",  "GenBundle");  
        }
        else {
          isAction = true;
          isDisabled = true;
          label = getTransText("Action.Begin",  "GenBundle");
        }
        break;
      }

      case READY: {
        isAction = true;
        isDisabled = false;
        label = getTransText("Action.Begin",  "GenBundle");
        taskAction = "OPEN_TASK";
        break;
      }

      case INPROG: {
        isAction = true;
        isDisabled = false;
        label = getTransText("Action.Continue1", "CommBundle");
        taskAction = "OPEN_TASK";
        break;
      }
      case COMP: {
        isAction = false;
        isDisabled = true;
        label =  getTransText("AltTxt.DateCompleted", "GenBundle") + ": " +
          getFormattedDate((java.sql.Date)TalentUIUtil.evaluateEL("#{tasks.StepCompletionDate}"));
        taskInfoStyle = "font-weight:normal;color:#B3B3B3;";
        actionButtonStyle = (String) getStyles().get("ACTION_BUTTON");
        break;
      }

      default: {
        break;
      }

      }

      break;
    }
    case NXTPG: {

      switch (StepStatus.valueOf(taskStatus)) {

      // A not-started NXTPG row and a row without a document both launch next period goal
      // generation directly. No case in this switch disables the row.
      case NOTSTR:
      case PD_NOT_CREATED: {
        isAction = true;
        isDisabled = false;
        label = getTransText("Action.Begin",  "GenBundle");
        taskAction = "LAUNCH_GENERATE_NEXT_PD_GOAL";
        break;
      }

      case READY:
      case INPROG: {
        isAction = true;
        isDisabled = false;
        label = getTransText("Action.Continue1", "CommBundle");
        taskAction = "OPEN_TASK";
        break;
      }

      case COMP: {
        isAction = true;
        isDisabled = false;
        label =  getTransText("Action.View.ViewObject", "CommBundle");
        taskAction = "OPEN_TASK";
        tooltip = getTransText("AltTxt.DateCompleted", "GenBundle") + ": " +
          getFormattedDate((java.sql.Date)TalentUIUtil.evaluateEL("#{tasks.StepCompletionDate}"));
        taskInfoStyle = "font-weight:normal;color:#B3B3B3;";
        actionButtonStyle = (String) getStyles().get("ACTION_BUTTON");
           break;
                  }

      default: {

        break;
      }

      }

    break;

        }
    
    case FAPPR: {
      switch (StepStatus.valueOf(taskStatus)) {

      case NOTSTR: 
      case PD_NOT_CREATED: {
        isAction = true;
        isDisabled = true;
        //follow common rule that action is disabled.
        label = getTransText("Action.Begin",  "GenBundle");  
        break;
      }

      case READY: {
        isAction = true;
        isDisabled = false;
        taskAction = "SUBMIT_APPROVAL";
        label = getTransText("Action.Begin",  "GenBundle");
        break;
      }

      // An in-progress approval shows an In progress link. The link is disabled while the document
      // status is SUBMITTED and enabled otherwise. It keeps SUBMIT_APPROVAL, and doAction opens
      // the approval warning only when pTaskStatus is READY; otherwise it calls expandHeader.
      case INPROG: {
        isAction = false;
        if("SUBMITTED".equals(evalStatusCode))
          isDisabled = true;
        else
          isDisabled = false;

        label = getTransText("Link.InProgress",  "GenBundle");
        taskAction = "SUBMIT_APPROVAL";
        break;
      }

      // A completed approval becomes EXPAND_TASK_LIST, which doAction handles by toggling the
      // document row's disclosure instead of opening a task.
      case COMP: {
        isAction = false;
        isDisabled = true;
        label =  getTransText("AltTxt.DateCompleted", "GenBundle") + ": " +
          getFormattedDate((java.sql.Date)TalentUIUtil.evaluateEL("#{tasks.StepCompletionDate}"));
        taskInfoStyle = "font-weight:normal;color:#B3B3B3;";
        actionButtonStyle = (String) getStyles().get("ACTION_BUTTON");
        taskAction = "EXPAND_TASK_LIST";
        break;
      }

      default: {
        break;
      }

      }

      break;
    }
    case SAPPR: {
      // Same rules as FAPPR, applied to the second approval step.
      switch (StepStatus.valueOf(taskStatus)) {

      case NOTSTR: 
      case PD_NOT_CREATED: {
        isAction = true;
        isDisabled = true;
        //follow common rule that action is disabled.
        label = getTransText("Action.Begin",  "GenBundle");  
        break;
      }

      case READY: {
        isAction = true;
        isDisabled = false;
        label = getTransText("Action.Begin",  "GenBundle");  
        taskAction = "SUBMIT_APPROVAL";
        break;
      }

      case INPROG: {
        isAction = false;
        if("SUBMITTED".equals(evalStatusCode))
          isDisabled = true;
        else
          isDisabled = false;

        label =  getTransText("Link.InProgress",  "GenBundle");
        taskAction = "SUBMIT_APPROVAL";
        break;
      }

      case COMP: {
        isAction = false;
        isDisabled = true;
        label =  getTransText("AltTxt.DateCompleted", "GenBundle") + ": " +
          getFormattedDate((java.sql.Date)TalentUIUtil.evaluateEL("#{tasks.StepCompletionDate}"));
        taskInfoStyle = "font-weight:normal;color:#B3B3B3;";
        actionButtonStyle = (String) getStyles().get("ACTION_BUTTON");
        taskAction = "EXPAND_TASK_LIST";
        break;
      }

      default: {
        break;
      }

      }

      break;
    }
      
    case ANY: {
      
          switch (StepStatus.valueOf(taskStatus)) {


          case COMP_BYPASSED: {
              
              // A bypassed step shows a link reading the bypassed text, then ": ", then the action
              // date in the user's date pattern. A null action date leaves the part after ": "
              // empty.
              Date actionPerformedDate = (Date) TalentUIUtil.evaluateEL("#{tasks.ActionPerformedDate}");
            taskProperties.put("ActionPerformedDate", actionPerformedDate);
    
            String dateFormat = (String) TalentUIUtil.evaluateEL("#{applCorePrefs.dateFormatPattern}");
            String actionDate = "";
            if (actionPerformedDate != null) {
                if (dateFormat == null) {
                  dateFormat = "MMMMM dd, yyyy";
                }  
              SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
              actionDate = formatter.format(actionPerformedDate);
              }
    
                isAction = false;
                isDisabled = false;
            label = getTransText("Link.BypassedDate",  "GenBundle") + ": " + actionDate;
                taskAction = "OPEN_TASK";
            taskInfoStyle = "font-weight:normal;color:#B3B3B3;";
              break;
            }
              
          case  WORKER_DOC_TRFD: {
            isAction = false;
            isDisabled = true;
            // taskCode and taskStatus were overwritten above, so the step's own code and status
            // are read again from tasks. Only the seven listed step codes with status COMP, INPROG
            // or READY get an enabled View. CONDMET, FAPPR, SAPPR and any NOTSTR step stay
            // disabled with no label.
            String stat = (String) TalentUIUtil.evaluateEL("#{tasks.TaskStatus}");
            String origTaskCode = (String) TalentUIUtil.evaluateEL("#{tasks.SmartStepCode}");
            
            if(origTaskCode != null && 
               ("CONFCRIT".equals(origTaskCode) || "MNG_PCPN_FEEDBACK".equals(origTaskCode) ||
                "WSEVAL".equals(origTaskCode) || "MGREVAL".equals(origTaskCode) ||
                "FF".equals(origTaskCode) || "NXTPG".equals(origTaskCode) ||
                "SHRPDOC".equals(origTaskCode)) && (stat!=null) && ("COMP".equals(stat) || "INPROG".equals(stat) || "READY".equals(stat))) {
              isAction = true;
              isDisabled = false;
              label =  getTransText("Action.View.ViewObject", "CommBundle");
              taskAction = "OPEN_TASK";
            }
            
            break;
          }
              
          default:
            break;
          }
        break;
      }
      
    default: {
      break;
    }
    }

    // The due date and the days left are read from tasks. The alert level read here is replaced by
    // 0 before getDueInfo sees it.
    Date dueDate = (Date) TalentUIUtil.evaluateEL("#{tasks.TaskDueDate}");
    Integer alertLevel = (Integer) TalentUIUtil.evaluateEL("#{tasks.AlertLevel}");
    Integer dueInDays = (Integer) TalentUIUtil.evaluateEL("#{tasks.DueInDays}");
   
    // do not show due, old, soon labels
    alertLevel = 0;
       
    // The inherited getDueInfo entries go in first, and the action and style keys follow.
    taskProperties.putAll(getDueInfo(dueDate, alertLevel, dueInDays));


    //default attributes
    if (isAction != null)
      taskProperties.put("IsAction", isAction);
    if (label != null)
      taskProperties.put("Label", label);
    if (taskAction != null)
      taskProperties.put("TaskAction", taskAction);
    if (tooltip != null)
      taskProperties.put("Tooltip", tooltip);

    if (secondaryActionLabel != null)
      taskProperties.put("SecondaryActionLabel", secondaryActionLabel);
    if (secondaryActionTooltip != null)
      taskProperties.put("SecondaryActionTooltip", secondaryActionTooltip);
    if (secondaryActionTask != null)
      taskProperties.put("SecondaryActionTask", secondaryActionTask);
    //defaults
    taskProperties.put("IsDisabled", isDisabled);
    taskProperties.put("TaskInfoStyle", taskInfoStyle);

    taskProperties.put("SecondaryIsDisabled", secondaryIsDisabled);
    taskProperties.put("ActionButtonStyle", actionButtonStyle);

    return taskProperties;
  }


  /** Returns the properties of the current task for the current performance document row.
   * Populates the property with required options like the task action to be performed, current task code, current task status
   * and task disabled condition.
   * @return populated HashMap
   */
  public HashMap getCurrentTaskProperties()
  {
    // Reads the row and worker EL variables, so it must be evaluated inside the document list of a
    // worker.
    Long evaluationId = (Long)TalentUIUtil.evaluateEL("#{row.EvaluationId}");
    String templateTypeCode = (String)TalentUIUtil.evaluateEL("#{row.TemplateTypeCode}");
    String nextTaskStatus = (String)TalentUIUtil.evaluateEL("#{row.NextTaskStatus}");
    Boolean isDisabled = false;
    String currTaskCode = "";
    String currTaskStatus = "";
    Long tmplPeriodId = (Long)TalentUIUtil.evaluateEL("#{row.TmplPeriodId}");
    Long wkrAssignmentId = (Long) TalentUIUtil.evaluateEL("#{worker.AssignmentId}");
    // Check if the evaluation properties for the current evaluation are already computed and available
    // as part of an earlier request. If we have it, there is no need to compute it.
    if(cachedCurrentTaskProperties != null)
    {
      HashMap<Long, HashMap> m = cachedCurrentTaskProperties.get(wkrAssignmentId);
      HashMap n = new HashMap();
      if(m != null)
      {
        // Standard documents are looked up by template period id and others by evaluation id,
        // matching how the result is stored at the end of the method. Example: for worker
        // assignment 7, an ORA_STANDARD row for period 31 is found under cache[7][31].
        if (templateTypeCode != null && templateTypeCode.equals("ORA_STANDARD"))
        {
          n = m.get(tmplPeriodId);
        }
        else
        {
          n = m.get(evaluationId);
        }
        if(n != null)
        {
          return n;
        }
      }
    }
    else
    {
      cachedCurrentTaskProperties = new HashMap<Long, HashMap<Long, HashMap> >();
    }

    currentTaskProperties = new HashMap();
    if (evaluationId == null)
    {
       // If evaluation has not been created yet, then we need to return the current task properties based on the first
       // visible step in the document.
       String nextTaskCode = (String)TalentUIUtil.evaluateEL("#{row.NextTaskCode}");
       // Both configuration lookups run for every row without an evaluation, including rows whose
       // next task code is empty.
       String concurrentFlag = (String)TalentUIUtil.invokeEL("#{bindings.getWkrAndMgrEvalsConcurrentConfig.execute}");
       String firstStepCode = (String)TalentUIUtil.invokeEL("#{bindings.getPerfDocFirstNonParallelStepCodeFirst.execute}");
       boolean isFirstStep = false;
       Long tmpid = (Long)TalentUIUtil.evaluateEL("#{row.TmplPeriodId}");

       if(firstStepCode != null && nextTaskCode != null && nextTaskCode.equals(firstStepCode))
       {
         isFirstStep = true;
       }

       if(nextTaskCode == null)
       {
         nextTaskCode =  "";
       }


       //************************************************************************
       // MNG_PCPN_FEEDBACK and NXTPG steps are open even if they are not the
       // first step in the document.
       //*************************************************************************
       if (!("MNG_PCPN_FEEDBACK".equals(nextTaskCode)) && !("NXTPG".equals(nextTaskCode)))
       {
         // Outside participant feedback and next period goal, the row is enabled only when its
         // next task is the first non-parallel step, or when the next task is MGREVAL, WSEVAL is
         // first and the concurrency flag is Y. Example: first step WSEVAL with next task MGREVAL
         // is disabled under flag N and enabled under flag Y.
         if(!isFirstStep && (isFirstStep || !"Y".equals(concurrentFlag) || !"MGREVAL".equals(nextTaskCode) || !"WSEVAL".equals(firstStepCode)))
         {
           isDisabled = true;
         }
         else
         {
           isDisabled = false;
         }
       }
       else
       {
         isDisabled = false;  // MNG_PCPN_FEEDBACK and NXTPG are always enabled
       }

       currTaskCode = nextTaskCode;
       // Every row without an evaluation gets LAUNCH_GENERATE_PD, including disabled rows.
       // CurrentTaskStatus stays empty for these rows.
       currentTaskProperties.put("TaskAction", "LAUNCH_GENERATE_PD");
    }
    else
    {
       String evalStatusCode = (String)TalentUIUtil.evaluateEL("#{row.EvalStatusCode}");
       // A completed document opens the last task that can still be viewed. When
       // getLastViewableTaskForCompDoc finds none, the code stays empty and no TaskAction is put.
       if("COMP".equals(evalStatusCode))
       {
         String stepCode = (String)PerformanceUIUtil.invokeEL("#{bindings.getLastViewableTaskForCompDoc.execute}");
         if(stepCode != null)
         {
           currTaskCode = stepCode;
           currentTaskProperties.put("TaskAction", "OPEN_TASK");
         }
         else
         {
           isDisabled = false;
         }
       }
       else
       {
         Long rowEvaluationId = (Long)TalentUIUtil.evaluateEL("#{row.EvaluationId}");
         // pRowEvaluationId is set before the two binding calls below. Those calls take no
         // explicit evaluation argument here.
         TalentUIUtil.setEL("#{pageFlowScope.pRowEvaluationId}",rowEvaluationId);
         currTaskCode = (String)PerformanceUIUtil.invokeEL("#{bindings.getPerfDocCurrentTaskCode.execute}");
         currTaskStatus = (String)PerformanceUIUtil.invokeEL("#{bindings.getPerfDocCurrentTaskStatus.execute}");

         if((currTaskCode != null) && !currTaskCode.equals(""))
         {
           currentTaskProperties.put("TaskAction", getTaskAction(evaluationId, currTaskCode));
           // A meeting already held or acknowledged disables the conduct-meeting step. An approval
           // step is disabled when getIsWkrTrfd reports that the document was transferred.
           if(("CONDMET".equals(currTaskCode)) && (("REVIEW_MEETING_HELD".equals(evalStatusCode)) ||
                                                   ("MEETING_ACKNOWLEDGED".equals(evalStatusCode))))
           {
            isDisabled = true;
           }
           if ((("FAPPR".equals(currTaskCode)) || ("SAPPR".equals(currTaskCode)))&&(getIsWkrTrfd()))
           {
             isDisabled = true;
           }
         }
         // Handle the case where PerfDocCurrentTaskCode did not return a task code
         if("NO_TASK_CODE".equalsIgnoreCase(currTaskCode))
         {
           DCBindingContainer bindingContainer = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
           DCDataControl dc = bindingContainer.findDataControl("ShareAndAckPerfDocUIAMDataControl");
           ShareAndAckPerfDocUIAMImpl am = (ShareAndAckPerfDocUIAMImpl)dc.getDataProvider();
           // The row is disabled when the evaluation's steps come down to MNG_PCPN_FEEDBACK alone,
           // that is, when the map has exactly one entry and that entry's key is
           // MNG_PCPN_FEEDBACK.
           HashMap<String, Boolean> hm = am.getUniqueStepCodeForEvaluation(rowEvaluationId);
           if((hm.size() == 1) && (hm.get("MNG_PCPN_FEEDBACK") != null))
             isDisabled = true;
         }

       }
    }
    // These three keys are written on every path that reaches here, so callers can rely on them
    // even when TaskAction is absent.
    currentTaskProperties.put("CurrentTaskCode", currTaskCode);
    currentTaskProperties.put("CurrentTaskStatus", currTaskStatus);
    currentTaskProperties.put("IsDisabled", isDisabled);
    // If you passed the above return blocks, property value is not cached earlier.
    // Store it now.
    HashMap<Long,HashMap> n = cachedCurrentTaskProperties.get(wkrAssignmentId);
    // An existing inner map for the assignment receives the new entry. Otherwise a new inner map
    // holding just this entry is created and stored under the assignment id.
    if(n != null)
    {
      if (templateTypeCode != null && templateTypeCode.equals("ORA_STANDARD"))
      {
        n.put(tmplPeriodId, currentTaskProperties);
      }
      else
      {
        n.put(evaluationId, currentTaskProperties);
      }
      cachedCurrentTaskProperties.put(wkrAssignmentId, n);
    }
    else
    {
      HashMap<Long,HashMap> m = new HashMap<Long, HashMap>();
      if (templateTypeCode != null && templateTypeCode.equals("ORA_STANDARD"))
      {
        m.put(tmplPeriodId, currentTaskProperties);
      }
      else
      {
        m.put(evaluationId, currentTaskProperties);
      }
      cachedCurrentTaskProperties.put(wkrAssignmentId, m);
    }
    return currentTaskProperties;
  }

  /** Returns the properties of the next task for the current performance document row.
   * Populates the property with required options like the header inline style, due information, the task action to be
   * performed, template period, customary name, worker person id and task disabled condition.
   * @return populated HashMap
   */
  public HashMap getNextTaskProperties()
  {
    // Reads the row and worker EL variables, so it must be evaluated inside a worker's document
    // list.
    Long wkrPersonId = (Long)TalentUIUtil.evaluateEL("#{worker.PersonId}");

    Long tmplPeriodId = (Long)TalentUIUtil.evaluateEL("#{row.TmplPeriodId}");

    String nextTaskCode = (String)TalentUIUtil.evaluateEL("#{row.NextTaskCode}");

    String nextTaskStatus = (String)TalentUIUtil.evaluateEL("#{row.NextTaskStatus}");

    String evalStatusCode = (String)TalentUIUtil.evaluateEL("#{row.EvalStatusCode}");
    Long wkrAssignmentId = (Long) TalentUIUtil.evaluateEL("#{worker.AssignmentId}");

    String templateTypeCode = (String)TalentUIUtil.evaluateEL("#{row.TemplateTypeCode}");
    Long evaluationId = (Long)TalentUIUtil.evaluateEL("#{row.EvaluationId}");
    Boolean isDisabled = false;
    String inlineStyle = "";

    evalStatusCode = (String)TalentUIUtil.evaluateEL("#{row.EvalStatusCode}");
    // Check if the evaluation properties for the current evaluation are already computed and available
    // as part of an earlier request. If we have it, there is no need to compute it.
    if(cachedNextTaskProperties != null)
    {
      // Same cache layout as getCurrentTaskProperties, held in its own map. A cache hit returns
      // before the refresh check below, so pRefreshMgrOverviewRegions is consumed only on a cache
      // miss.
      HashMap<Long, HashMap> m = cachedNextTaskProperties.get(wkrAssignmentId);
      HashMap n = new HashMap();
      if(m != null)
      {
        if (templateTypeCode != null && templateTypeCode.equals("ORA_STANDARD"))
        {
          n = m.get(tmplPeriodId);
        }
        else
        {
          n = m.get(evaluationId);
        }
        if(n != null)
        {
          return n;
        }
      }
    }
    else
    {
      cachedNextTaskProperties = new HashMap<Long, HashMap<Long, HashMap> >();
    }

    // handleRefreshMgrOverviewRegionsEvent sets this flag. The first uncached row adds the
    // document table as a partial target and clears the flag, so later rows do not queue the same
    // refresh.
    String refreshMgrOverviewRegions = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pRefreshMgrOverviewRegions}");
    if(refreshMgrOverviewRegions != null)
    {
      AdfFacesContext.getCurrentInstance().addPartialTarget(perfDocTable);
      TalentUIUtil.setEL("#{pageFlowScope.pRefreshMgrOverviewRegions}", null);
    }
    nextTaskProperties = new HashMap();

    // A next task that has not started disables the row's action, but the header and due
    // information are still filled in.
    if((nextTaskStatus != null) && ("NOTSTR".equals(nextTaskStatus)))
    {
      isDisabled = true;
    }

    // The header colour depends only on the document status: COMP gets the darker grey and every
    // other status, including null, gets the lighter grey.
    if((evalStatusCode != null) && ("COMP".equals(evalStatusCode)))
    {
      inlineStyle = "background-color:#B0B0B0;";
    }
    else
    {
      inlineStyle = "background-color:#E0E0E0;";
    }

    nextTaskProperties.put("HeaderInlineStyle", inlineStyle);
    // Without a next task the map holds only HeaderInlineStyle and is returned uncached, so such
    // rows are recomputed on every call.
    if(nextTaskCode == null)
    {
      return nextTaskProperties;
    }


    // The due information comes from the document row here, not from tasks as it does in
    // getTaskProperties.
    java.sql.Date dueDate = (Date)TalentUIUtil.evaluateEL("#{row.DueDate}");
    Integer alertLevel = (Integer)TalentUIUtil.evaluateEL("#{row.AlertLevel}");
    Integer dueInDays = (Integer)TalentUIUtil.evaluateEL("#{row.DueInDays}");
    nextTaskProperties.putAll(getDueInfo(dueDate, alertLevel, dueInDays));

    String taskAction = "";
    //If the NXTPG task is not started, launch the generation of the next document instead of the regular task action.
    if("NXTPG".equals(nextTaskCode) && "NOTSTR".equals(nextTaskStatus))
    {
      taskAction = "LAUNCH_GENERATE_NEXT_PD_GOAL";
    }
    else
    {
      // Any other step code, or NXTPG once started, gets its action from the inherited
      // getTaskAction.
      taskAction = getTaskAction(evaluationId, nextTaskCode);
    }
    nextTaskProperties.put("TaskAction", taskAction);
    nextTaskProperties.put("TemplatePeriodId", TalentUIUtil.evaluateEL("#{row.TmplPeriodId}"));
    nextTaskProperties.put("CustomaryName", TalentUIUtil.evaluateEL("#{row.CustomaryName}"));
    nextTaskProperties.put("IsDisabled", isDisabled);
    nextTaskProperties.put("WkrPersonId", wkrPersonId);
    // If you passed the above return blocks, property value is not cached earlier.
    // Store it now.
    HashMap<Long,HashMap> n = cachedNextTaskProperties.get(wkrAssignmentId);
    if(n != null)
    {
      if (templateTypeCode != null && templateTypeCode.equals("ORA_STANDARD"))
      {
        n.put(tmplPeriodId, nextTaskProperties);
      }
      else
      {
        n.put(evaluationId, nextTaskProperties);
      }
      cachedNextTaskProperties.put(wkrAssignmentId, n);
    }
    else
    {
      HashMap<Long,HashMap> m = new HashMap<Long, HashMap>();
      if (templateTypeCode != null && templateTypeCode.equals("ORA_STANDARD"))
      {
        m.put(tmplPeriodId, nextTaskProperties);
      }
      else
      {
        m.put(evaluationId, nextTaskProperties);
      }
      cachedNextTaskProperties.put(wkrAssignmentId, m);
    }
    return nextTaskProperties;
  }


  // Makes the current row of the nested performance document table match the current worker row
  // of the management directs table. Called from showTasksListener().
  private Row makePerfDocRowCurrent(RichTable table)
  {
    // The worker iterator's current row is first moved to the row of the EL variable worker. This
    // makes the PersonDocumentList accessor below return that worker's documents.
    DCIteratorBinding workers = getBindingsForDCB().findIteratorBinding("WorkerListVOIterator");
    JUCtrlHierNodeBinding w = (JUCtrlHierNodeBinding)TalentUIUtil.evaluateEL("#{worker}");
    workers.getViewObject().setCurrentRow(w.getRow());
    RowSet pdRS =(RowSet)workers.getCurrentRow().getAttribute("PersonDocumentList");
    RichTable pdTable = table; //table of the event, or null
    if(pdTable == null)
      pdTable = perfDocTable; //default to perfDocTable
    // The document row is taken from the node binding that the table holds as its value.
    JUCtrlHierNodeBinding tableModel = (JUCtrlHierNodeBinding)pdTable.getValue();
    PersonDocumentListVORowImpl r = (PersonDocumentListVORowImpl)tableModel.getRow();
    // setPersonDocumentListCurrentRow is inherited and is skipped when either the document row or
    // the accessor row set is missing. The document row is returned either way, and may be null.
    if(r != null && pdRS != null)
      setPersonDocumentListCurrentRow(pdRS, r.getTmplPeriodId());
    return r;
  }
  
  // Toggles the disclosure of the current performance document row when it has an evaluation
  private void expandHeader()
  {
    // setCurrentRowWithKey runs before the table model is read, so the row taken from perfDocTable
    // is the clicked one.
    Long evaluationId = null;
    String nextTaskCode = null;
    //Set the current row of the iterator to this row to set the row keys
    TalentUIUtil.invokeEL("#{bindings.setCurrentRowWithKey.execute}");
    JUCtrlHierNodeBinding tableModel = (JUCtrlHierNodeBinding)perfDocTable.getValue();
    PersonDocumentListVORowImpl r = (PersonDocumentListVORowImpl)tableModel.getRow();
    if(r!=null)
    { 
      evaluationId = r.getEvaluationId();
      nextTaskCode = r.getNextTaskCode();

    }
    // Rows without an evaluation are not toggled, and nothing is re-rendered for them.
    if(evaluationId != null)
    {
      // Collapse the disclosed rows if any, otherwise expand the first row
      RowKeySet rks = perfDocTable.getDisclosedRowKeys();
      if((rks != null) && (rks.getSize() > 0))
      {
        // Collapsing clears every disclosed key, resets the row index to -1 and stores N in
        // Disclosed, so the stored flag matches the closed table.
        rks.clear();
        //Come back to top of row
        perfDocTable.setRowIndex(-1);
        setDisclosed(perfDocTable, r, "N");
      }
      else
      {
        perfDocTable.setRowIndex(0);
        rks.add(perfDocTable.getRowKey());
        setDisclosed(perfDocTable, r, "Y");
      }
      // The table and the next task link are both re-rendered, so the link reflects the new
      // disclosure state.
      AdfFacesContext.getCurrentInstance().addPartialTarget(perfDocTable);
      //Refresh the next task link as well
      AdfFacesContext.getCurrentInstance().addPartialTarget(nextTaskLink);
    }
  }

  /**
   * With a table argument, Disclosed is written to the current row of the perfDocTable field's
   * model, and the table then processes its updates. The row argument is used only when the table
   * is null; in that case Disclosed is set on the row as an attribute.
   */
  private void setDisclosed(RichTable tbl, Row row, String value)
  {
    if(tbl != null)
    {
      JUCtrlHierNodeBinding tableModel = (JUCtrlHierNodeBinding)perfDocTable.getValue();
      if(perfDocTable != null && tableModel != null)
      {
        PersonDocumentListVORowImpl r = (PersonDocumentListVORowImpl)tableModel.getRow();
        if(r != null)
        {
          r.setDisclosed(value);
          perfDocTable.processUpdates(FacesContext.getCurrentInstance());
          r.getDisclosed();
        }
      }
    }
    else
    {
      if(row != null)
      {
        row.setAttribute("Disclosed", value);
      }
    }
  }

  public void showTasksListener(RowDisclosureEvent event) {
    // makePerfDocRowCurrent runs first, so currRow and the document accessor point at the worker
    // and document whose row was toggled.
    Row currRow = makePerfDocRowCurrent((RichTable)event.getSource());
    RichTable pdTable = (RichTable)event.getSource();
    RowKeySet rks = pdTable.getDisclosedRowKeys();
    RowKeySet newKeys = event.getAddedSet();
    pdTable.setRowIndex(0);
      // A disclosure adds only the first key of the added set to the table's disclosed keys. A
      // collapse clears all disclosed keys. In both cases Disclosed is stored as Y or N to match.
      if(newKeys.getSize() > 0)
      {
        rks.add(newKeys.iterator().next());
        setDisclosed((RichTable)event.getSource(), currRow, "Y");
      }
      else
      {
        rks.clear();
        setDisclosed((RichTable)event.getSource(), currRow, "N");
      }
  }

    
    
    
    /**
     * Action listener to open performance task.  
     * @param event
     * @param taskCode  
     *   Code used to determine which task to open 
     *   
     *   taskcode -->   Task Name
     *   WSEVAL        -- Track Self-Evaluation
     *   CONFCRIT      -- Confirm Evaluation Criteria
     *   MGREVAL       -- Manager Evaluation
     *   SHRPDOC       -- Share Review 
     *   FAPPR         -- Submit for Final Approval
     *   CONDMET       -- Conduct Meeting
     *   SAPPR         -- Submit for Approval
     *   FF            -- Final Feedback
     *   MNG_PCPN_FEEDBACK -- Select and Track Participants
     *   NXTPG         -- Generate Next Period Goal
     */
    private void openTask(FacesEvent event, String taskCode) {
        
        //get reference to EL binding for source method
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elc = fc.getELContext();
        ExpressionFactory ef = fc.getApplication().getExpressionFactory();
        // Parameters are passed by filling the openMainTask binding's own parameter map.
        // handleNavigate then forwards the event to that binding.
        ValueExpression valExp = ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
        JUCtrlActionBinding methodBinding  = (JUCtrlActionBinding)valExp.getValue(elc); 
        //get params map that we'll use to pass parameters to source method
        Map params = methodBinding.getParamsMap();
        // pEvaluationId and pPersonId come from page flow scope rather than from the row, and
        // pEvaluationId is written back unchanged.
        Long evaluationId = (Long) TalentUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"); 
        Long personId = (Long) TalentUIUtil.evaluateEL("#{pageFlowScope.pPersonId}"); 
        String workerName = (String) TalentUIUtil.evaluateEL("#{worker.FullName}");
        String pdShortName = (String) TalentUIUtil.evaluateEL("#{tasks.ShortName}");

        // tasks.ShortName is preferred. row.ShortName is the fallback when the tasks variable
        // gives none.
        if (pdShortName == null)
            pdShortName = (String) TalentUIUtil.evaluateEL("#{row.ShortName}");
        String tabHeader = "";
        tabHeader = workerName + delimiter + pdShortName;

        TalentUIUtil.setEL("#{pageFlowScope.pEvaluationId}", evaluationId);
        String taskAction = taskCode; //so we know what task to return to
        String popupWarnMsg = "";
        Boolean isMgrEvalEditable = (Boolean) TalentUIUtil.evaluateEL("#{tasks.MgrEvalEditable}");
        Boolean mgrEvalEditable;

        // When tasks does not expose MgrEvalEditable, the manager overview module is asked
        // directly for this evaluation.
        if (isMgrEvalEditable == null) {
            DCBindingContainer bindingContainer =
                (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
            DCDataControl dc = bindingContainer.findDataControl("ManagerOverviewUIAMDataControl");
            ManagerOverviewUIAMImpl am = (ManagerOverviewUIAMImpl) dc.getDataProvider();
            mgrEvalEditable = am.mgrEvaluationTaskEditable(evaluationId);
        }
        else {
            mgrEvalEditable = isMgrEvalEditable;
        }
        // Only the MGREVAL and FF branches use popupWarnMsg. Example: a non-editable evaluation 42
        // gives the MGREVAL parameter list "fndWarnChanges=false;pEvaluationId=42".
        if (!mgrEvalEditable)
            popupWarnMsg = "fndWarnChanges=false;";
        if ("WSEVAL".equals(taskCode)) {
            /* -- params map --
            String  pEvaluationId - EvaluationId 
            */
            params.put("taskFlowId",
                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrTrackSelfEvaluationFlow.xml#MgrTrackSelfEvaluationFlow");
            // WSEVAL always turns the change warning off and stores MGRTRACK as the task code to
            // return to.
            params.put("parametersList", "fndWarnChanges=false;pEvaluationId=" +
                       evaluationId + ";pPersonId=" + personId);
            params.put("keyList", "pEvaluationId;pPersonId");
            taskAction = "MGRTRACK"; //so we know what task to return to                                   
        } 
        else if ("CONFCRIT".equals(taskCode)) {
            /* -- params map --
            String  pEvaluationId - EvaluationId 
            String pInitialLoad - Needed for first Evaluationline on the table
            */
            String initialLoad = "false";
            // Opened from the task list, confirm criteria gets pInitialLoad false. The flows
            // opened right after document creation pass true.
            params.put("taskFlowId",
                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrConfirmCriteriaFlow.xml#MgrConfirmCriteriaFlow");
            params.put("parametersList", "pEvaluationId=" + evaluationId + ";" + "pInitialLoad=" +
                                         initialLoad);
            params.put("keyList", "pEvaluationId");
            taskAction = "MGRCONFCRIT";
        } 
        else if ("MGREVAL".equals(taskCode)) {
            /* -- params map --
            String  pEvaluationId  - EvaluationId 
            */
            params.put("taskFlowId",
                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrEvaluateEmployeeFlow.xml#MgrEvaluateEmployeeFlow");
            params.put("parametersList", popupWarnMsg + "pEvaluationId=" + evaluationId);
            params.put("keyList", "pEvaluationId");
            taskAction = taskCode;
        } 
        else if ("MNG_PCPN_FEEDBACK".equals(taskCode)) {
            /* -- params map --
             String evaluationId - Evaluation Id    
             String invokerRole - MANAGER or PARTICIPANT
             String pIsTransferedForOldMgr
            */
            String invokerRole = "MANAGER";
            
            Long managerId = (Long) TalentUIUtil.evaluateEL("#{row.EvalMgrId}");
            Long wrkDocTrfd = (Long) TalentUIUtil.evaluateEL("#{row.WkrDocTrfd}");
            // The result is Y only when the session person differs from row.EvalMgrId and
            // row.WkrDocTrfd is 1. For example, session 10, manager 20 and flag 1 give Y, while
            // flag 0 gives N.
            String pIsTransferedForOldMgr = (!HcmSessionUtil.getUserPersonId().equals(managerId) && wrkDocTrfd == 1) ? "Y" : "N";
            TalentUIUtil.setEL("#{pageFlowScope.pIsTransferedForOldMgr}", pIsTransferedForOldMgr);
            TalentUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}", invokerRole);
            params.put("taskFlowId",
                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/SelectAndTrackParticipantsFlow.xml#SelectAndTrackParticipantsFlow");
            params.put("parametersList", "pEvaluationId=" + evaluationId + ";" + "pRoleTypeCode=" +
                                         invokerRole + ";" + "pIsTransferedForOldMgr=" + pIsTransferedForOldMgr);
            //page flow defs to track variables...
            params.put("keyList", "pEvaluationId;pRoleTypeCode;pIsTransferedForOldMgr");
            taskAction = taskCode;
        } 
        else if ("SHRPDOC".equals(taskCode)) {
            /* -- params map --
            * Long pEvaluationId      - Evaluation Id 
            * Long pPersonId          - Person Id of the current user
            * Long pWrkDocTrfd        - work Doc transferred status
            */
            Long wrkDocTrfd = (Long) TalentUIUtil.evaluateEL("#{row.WkrDocTrfd}");
            // The session person, not the worker, is passed as pPersonId. The transfer flag goes
            // both into page flow scope and into the parameter list.
            TalentUIUtil.setEL("#{pageFlowScope.pPersonId}", HcmSessionUtil.getUserPersonId());
            TalentUIUtil.setEL("#{pageFlowScope.pWrkDocTrfd}", wrkDocTrfd);
            params.put("taskFlowId",
                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrShareSinglePerfDocFlow.xml#MgrShareSinglePerfDocFlow");
            params.put("parametersList", "pEvaluationId=" + evaluationId + ";" + "pPersonId=" +
                                         HcmSessionUtil.getUserPersonId() + ";" +
                                         "pWrkDocTrfd=" + wrkDocTrfd);
            params.put("keyList", "pEvaluationId;pPersonId");

            taskAction = "MGRSHRPDOC";
        } 
        else if ("FAPPR".equals(taskCode)) {
            /* -- params map --
            * Long pManagerId          - Person Id related to the workingLine 
            * String pApprovalStepCode - "FAPPR"
            * String pSubmitFrom       - "NOTIFICATIONS", "TEAM_TAB"
            * Long pEvaluationId      - Evaluation Id 
            * Long pWrkDocTrfd        - work Doc transferred status
            */
            String submitFrom = "NOTIFICATIONS";
            // Approval flows get the session person as pManagerId and NOTIFICATIONS as the source.
            // FAPPR also puts pSubmitFrom into page flow scope, while SAPPR passes it only in the
            // parameter list.
            Long wrkDocTrfd = (Long) TalentUIUtil.evaluateEL("#{row.WkrDocTrfd}");

            TalentUIUtil.setEL("#{pageFlowScope.pManagerId}", HcmSessionUtil.getUserPersonId());
            TalentUIUtil.setEL("#{pageFlowScope.pWrkDocTrfd}", wrkDocTrfd);
            TalentUIUtil.setEL("#{pageFlowScope.pApprovalStepCode}", "FAPPR");
            TalentUIUtil.setEL("#{pageFlowScope.pSubmitFrom}", submitFrom);
            params.put("taskFlowId",
                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrSubmitPerfDocFlow.xml#MgrSubmitPerfDocFlow");
            params.put("parametersList", "pManagerId=" + HcmSessionUtil.getUserPersonId() + ";" +
                                         "pApprovalStepCode=" + "FAPPR" + ";" +
                                         "pSubmitFrom=" + submitFrom + ";" + 
                                         "pEvaluationId=" + evaluationId + ";" + 
                                         "pWrkDocTrfd=" + wrkDocTrfd);
            params.put("keyList", "pManagerId;pApprovalStepCode;pSubmitFrom;pEvaluationId;pWrkDocTrfd");
            taskAction = taskCode;
        } 
        else if ("SAPPR".equals(taskCode)) {
            /* -- params map --
            * Long pManagerId          - Person Id related to the workingLine 
            * String pApprovalStepCode - "SAPPR"
            * String pSubmitFrom       - "NOTIFICATIONS", "TEAM_TAB"
            * Long pEvaluationId      - Evaluation Id 
            * Long pWrkDocTrfd        - work Doc transferred status
            */
            Long wrkDocTrfd = (Long) TalentUIUtil.evaluateEL("#{row.WkrDocTrfd}");
            String submitFrom = "NOTIFICATIONS";
            TalentUIUtil.setEL("#{pageFlowScope.pManagerId}", HcmSessionUtil.getUserPersonId());
            TalentUIUtil.setEL("#{pageFlowScope.pWrkDocTrfd}", wrkDocTrfd);
            TalentUIUtil.setEL("#{pageFlowScope.pApprovalStepCode}", "SAPPR");
            params.put("taskFlowId",
                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrSubmitPerfDocFlow.xml#MgrSubmitPerfDocFlow");
            params.put("parametersList", "pManagerId=" + HcmSessionUtil.getUserPersonId() + ";" +
                                         "pApprovalStepCode=" + "SAPPR" + ";" + "pSubmitFrom=" +
                                         submitFrom + ";" + "pEvaluationId=" + evaluationId + ";" +
                                         "pWrkDocTrfd=" + wrkDocTrfd);
            params.put("keyList", "pManagerId;pApprovalStepCode;pSubmitFrom;pEvaluationId;pWrkDocTrfd");
            taskAction = taskCode;
        } 
        else if ("CONDMET".equals(taskCode)) {
            /* -- params map --
            *  Long  pPersonId    - Person Id related to the workingLine 
            * Long pEvaluationId - Id of the Template Performance related to the working line
            * Long pWrkDocTrfd   - Document transferred Status
            */
            Long managerId = (Long) TalentUIUtil.evaluateEL("#{row.ManagerId}");
            // No keyList is put for the meeting flow, and MGRCONDMENT is the task code stored for
            // the return.
            Long wrkDocTrfd = (Long) TalentUIUtil.evaluateEL("#{row.WkrDocTrfd}");
            TalentUIUtil.setEL("#{pageFlowScope.pPersonId}", HcmSessionUtil.getUserPersonId());
            TalentUIUtil.setEL("#{pageFlowScope.pWrkDocTrfd}", wrkDocTrfd);
            params.put("taskFlowId",
                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrConductMtgInPerfDocFlow.xml#MgrConductMtgInPerfDocFlow");
            params.put("parametersList", "pEvaluationId=" + evaluationId + ";" + "pPersonId=" +
                                         HcmSessionUtil.getUserPersonId() + ";" + "pWrkDocTrfd=" +
                                         wrkDocTrfd);

            taskAction = "MGRCONDMENT"; //so we know what task to return to
        } 
        else if ("FF".equals(taskCode)) {
            /* -- params map --
            * Long pEvaluationId --Evaluation Id
            * String pInvokerRole -- MANAGER or PARTICIPANT 
            * Long pParticipantPersonId -- Participant Person Id in case of PARTICIPANT Role conducting.
            */
            Long wrkDocTrfd = (Long) TalentUIUtil.evaluateEL("#{row.WkrDocTrfd}");
            // Final feedback runs with MANAGER as the invoker and the session person as the
            // participant.
            String invokerRole = "MANAGER";
            TalentUIUtil.setEL("#{pageFlowScope.pParticipantPersonId}", HcmSessionUtil.getUserPersonId());
            TalentUIUtil.setEL("#{pageFlowScope.pWrkDocTrfd}", wrkDocTrfd);
            TalentUIUtil.setEL("#{pageFlowScope.pInvoker}", invokerRole);
            params.put("taskFlowId",
                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/FinalFeedbackFlow.xml#FinalFeedbackFlow");
            params.put("parametersList", "pEvaluationId=" + evaluationId + ";" + "pInvokerRole=" +
                                         invokerRole + ";" + popupWarnMsg + "pParticipantPersonId=" +
                                         HcmSessionUtil.getUserPersonId() + ";" +
                                         "pWrkDocTrfd=" + wrkDocTrfd);
            params.put("keyList", "pEvaluationId;pInvokerRole;pParticipantPersonId;pWrkDocTrfd");
            taskAction = taskCode;
        } 
        else if ("MNG_PCPN_FEEDBACK".equals(taskCode)) {
            /*
             String evaluationId - Evaluation Id    
             String invokerRole - MANAGER 
            */
            String invokerRole = "MANAGER";
            Long managerId = (Long) TalentUIUtil.evaluateEL("#{row.ManagerId}");
            Long wrkDocTrfd = (Long) TalentUIUtil.evaluateEL("#{row.WkrDocTrfd}");
            String pIsTransferedForOldMgr =
                (!HcmSessionUtil.getUserPersonId().equals(managerId) && wrkDocTrfd == 1) ? "Y" : "N";
            params.put("taskFlowId",
                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/SelectAndTrackParticipantsFlow.xml#SelectAndTrackParticipantsFlow");
            params.put("parametersList", "pEvaluationId=" + evaluationId + ";" + "pRoleTypeCode=" +
                                         invokerRole + ";" + "pIsTransferedForOldMgr=" +
                                         pIsTransferedForOldMgr);
            params.put("keyList", "pEvaluationId;pRoleTypeCode;pIsTransferedForOldMgr");
            TalentUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}", invokerRole);
            TalentUIUtil.setEL("#{pageFlowScope.pIsTransferedForOldMgr}", pIsTransferedForOldMgr);
            taskAction = taskCode;
        } 
        else if ("NXTPG".equals(taskCode)) {
            // Next period goal does not open a task flow here. It hands over to
            // launchGenerateNextPeriodGoal and returns before the common parameters and
            // navigation.
            launchGenerateNextPeriodGoal();
            return;
        }
        // These three parameters are common to every branch: reuse an open tab instance, label it
        // with the tab header, and name the web application.
        params.put("reuseInstance", "true");
        params.put("label", tabHeader);
        params.put("webApp", "ORA_HCM_UI");

        //queue the taskCode value so we can use it to determine what task we're 
        //entering in the main flow page
        TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}", taskAction);
        //forward to the source method
        handleNavigate(event, methodBinding);
    }

    /**
     *  This method is used to launch Drafted Performance Document PopUp
     */
    public void launchGeneratePerfDoc() {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering launchGeneratePerfDoc method", AppsLogger.FINER);
        // The ids start at 0 and are then overwritten from EL, so a null EL result replaces the 0.
        Long pMgrId = new Long("0");
        Long pNewMgrId = new Long("0");
        Long pRowPersonId = new Long("0");
        Long pRowAssignmentId = new Long("0");
        Long pPostTransferAssignmentId = new Long("0");
        
        pMgrId = (Long)PerformanceUIUtil.evaluateEL("#{row.ManagerId}");

        Long pTmplPeriodId = 
            (Long)PerformanceUIUtil.evaluateEL("#{row.TmplPeriodId}");
        pRowPersonId = 
                (Long)PerformanceUIUtil.evaluateEL("#{worker.PersonId}");
        pRowAssignmentId = 
                (Long)PerformanceUIUtil.evaluateEL("#{worker.AssignmentId}");
        pPostTransferAssignmentId = 
                (Long)PerformanceUIUtil.evaluateEL("#{worker.PostTransferAssignmentId}");
        String pFullName = (String)PerformanceUIUtil.evaluateEL("#{worker.DisplayName}");
        String pShortName = (String)PerformanceUIUtil.evaluateEL("#{row.ShortName}");
        String pFirstTaskStepCode = (String)PerformanceUIUtil.evaluateEL("#{row.NextTaskCode}");
        // pManagerId may hold a Long or a numeric String. Anything else leaves pNewMgrId at 0, and
        // a non-numeric String throws NumberFormatException.
        Object pMgrIdObj = PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");
           if (AppsLogger.isEnabled(AppsLogger.FINER))
               AppsLogger.write(this, "pNewMgrId = " +  pMgrIdObj, AppsLogger.FINER);
        if (pMgrIdObj instanceof Long)
            pNewMgrId = (Long)pMgrIdObj;
        else if (pMgrIdObj instanceof String)
            pNewMgrId = new Long((String)pMgrIdObj);
        
        //check participants assignment status
        String assignmentStatus = (String)PerformanceUIUtil.evaluateEL("#{worker.AssignmentStatusType}");
        
        // For an INACTIVE assignment the document is set up under pManagerId instead of the row's
        // manager.
        if (assignmentStatus != null && "INACTIVE".equals(assignmentStatus))
             pMgrId = pNewMgrId;
         
        PerformanceUIUtil.setEL("#{pageFlowScope.pRowPersonId}", pRowPersonId);
        PerformanceUIUtil.setEL("#{pageFlowScope.pRowWorkerAssignmentId}", 
                                pRowAssignmentId);
        // pRowAssignmentId holds the post-transfer assignment id, when there is a non-zero one,
        // only until initWorkersAssignmentManagerVO has run; it is then set back to the worker's
        // own id. Example: with worker assignment 500 and post-transfer 600, scope holds 600
        // during the initialisation and 500 afterwards.
        if (pPostTransferAssignmentId != null && !pPostTransferAssignmentId.equals(0L))
           PerformanceUIUtil.setEL("#{pageFlowScope.pRowAssignmentId}", 
                                pPostTransferAssignmentId);
        else
           PerformanceUIUtil.setEL("#{pageFlowScope.pRowAssignmentId}", 
                                pRowAssignmentId);
        PerformanceUIUtil.setEL("#{pageFlowScope.pManagerIdNew}", pMgrId);
        PerformanceUIUtil.setEL("#{pageFlowScope.pFullName}", pFullName);
        PerformanceUIUtil.setEL("#{pageFlowScope.pShortName}", pShortName);
        PerformanceUIUtil.setEL("#{pageFlowScope.pFirstStepCode}",pFirstTaskStepCode);
        PerformanceUIUtil.setEL("#{pageFlowScope.pCurrentTemplatePeriodId}",pTmplPeriodId);
          PerformanceUIUtil.invokeEL("#{bindings.initWorkersAssignmentManagerVO.execute}");
        PerformanceUIUtil.setEL("#{pageFlowScope.pRowAssignmentId}", 
                                pRowAssignmentId);
        java.util.Date templateFromDate = (Date)PerformanceUIUtil.evaluateEL("#{row.NominalFromDate}");
        java.util.Date templateToDate = (Date)PerformanceUIUtil.evaluateEL("#{row.NominalToDate}");

        // The to-date gets its hour, minute and second from the inherited HOUR_OF_DAY_23,
        // MINUTE_59 and SECOND_59 constants before it is stored. The from-date is stored as read.
        if (templateToDate != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(templateToDate);
            cal.set(Calendar.HOUR_OF_DAY, HOUR_OF_DAY_23);
            cal.set(Calendar.MINUTE, MINUTE_59);
            cal.set(Calendar.SECOND, SECOND_59);
            templateToDate = cal.getTime();
            setNominalToDate(templateToDate);           
        }
        if (templateFromDate != null) {
            setNominalFromDate(templateFromDate);
        }
        // The popup opens last, after every scope value and both nominal dates have been set.
        PatternsPublicUtil.invokePopup(getGeneratePerfDocPopup(), null);
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving launchGeneratePerfDoc method", AppsLogger.FINER);
 
    }

    /**
     * Can be called with a null event, as launchGenerateNextPeriodGoal does. It opens the confirm
     * criteria flow with pInitialLoad true for the evaluation in pNextPeriodEvaluationId.
     */
    public void openMgrDirectNextPeriodDynamicTab(ActionEvent actionEvent) {

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering openMgrDirectNextPeriodDynamicTab action listener method", AppsLogger.FINER);
        
        String sWorkerNameNew = "";
        String pFullNameNew = "";
        Long pWorker_Id = new Long("0");
        Long pGetEvaluationId = new Long("0");
        Long pNextTemplatePeriodId = new Long("0");
        String pPerfTemplateName = null;
                if (AppsLogger.isEnabled(AppsLogger.FINER))
                       AppsLogger.write(this,
                                     "Entering   openConfirmCriteriaDynamicTab action listener method in HelperBean", AppsLogger.FINER);
               
        pPerfTemplateName =(String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pNextPeriodCustomaryShortName}");
        pGetEvaluationId =(Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pNextPeriodEvaluationId}");
        pNextTemplatePeriodId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pNextTemplatePeriodId}");
        // The worker id lookup runs before pEvaluationId is replaced with the next period
        // evaluation.
        pWorker_Id = (Long)PerformanceUIUtil.invokeEL("#{bindings.getEvaluationWorkerId.execute}");
        PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerId}",pWorker_Id);
        PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}",pGetEvaluationId);
        pFullNameNew = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pNextFullName}");
        PerformanceUIUtil.setEL("#{pageFlowScope.pFullName}",pFullNameNew);
        Map paramMap = new HashMap();
        paramMap.put("WORKER_NAME", pFullNameNew);
        paramMap.put("PERIOD_SHORT_NAME", pPerfTemplateName);
        // This label is the name, ":" and the short name with no space, unlike the ": " separator
        // used in openTask.
        sWorkerNameNew = pFullNameNew.concat(":");
        String tabHeader = sWorkerNameNew.concat(pPerfTemplateName);


        //get reference to EL binding for source method
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elc = fc.getELContext();
        ExpressionFactory ef = fc.getApplication().getExpressionFactory();
        ValueExpression valExp = ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
        JUCtrlActionBinding methodBinding = (JUCtrlActionBinding) valExp.getValue(elc);
        //get params map that we'll use to pass parameters to source method
        Map params = methodBinding.getParamsMap();
        /* -- params map --
        String  pEvaluationId - EvaluationId 
        String pInitialLoad
        */
        String initialLoad = "true";
        params.put("taskFlowId",
                   "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrConfirmCriteriaFlow.xml#MgrConfirmCriteriaFlow");
        params.put("parametersList", "pEvaluationId=" + pGetEvaluationId + ";" + "pInitialLoad=" + initialLoad);
        params.put("keyList", "pEvaluationId");
        params.put("reuseInstance", "true");
        params.put("label", tabHeader);
        params.put("webApp", "ORA_HCM_UI");
        // CONFCRIT is stored as the task code, without the MGR prefix that openTask uses for the
        // same flow.
        TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}", "CONFCRIT");
        handleNavigate(actionEvent, methodBinding);

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving openMgrDirectNextPeriodDynamicTab action listener method", AppsLogger.FINER);

    }

    
    /**
       * Launch Generate Next Period goal
       */
      public void launchGenerateNextPeriodGoal() {
          if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, 
                             "Entering MgrDirectsEvaluationBean::launchGenerateNextPeriodGoal action listener method in MgrDirectsEvaluationBean", 
                             AppsLogger.FINER);
          Long pNextTemplatePeriodId = new Long("0");
          Long pNextTemplateDefnId = new Long("0");
          Long evalCheckValue = new Long("0");
          Long assignmentId = new Long("0");
          Long personId = new Long("0");
          Long pAssignmentId = new Long("0");
          Long pPersonId = new Long("0");

          String pNextPeriodCustomaryName = "";
          String pNextFullName = "";
          String nextFullName = "";
          String pEligyFlag = "";
          String pNextPeriodCustomaryShortName = "";
          String pNextReviewPeriodName = "";

          assignmentId = (Long)PerformanceUIUtil.evaluateEL("#{worker.AssignmentId}");
          personId = (Long)PerformanceUIUtil.evaluateEL("#{worker.PersonId}");
          nextFullName =
              (String)(PerformanceUIUtil.evaluateEL("#{worker.DisplayName}"));

          // The worker's ids and name go to page flow scope before findNextTemplatePeriodDetail
          // runs.
          PerformanceUIUtil.setEL("#{pageFlowScope.pPersonId}", personId);
          PerformanceUIUtil.setEL("#{pageFlowScope.pAssignmentId}", assignmentId);
          PerformanceUIUtil.setEL("#{pageFlowScope.pNextFullName}", nextFullName);

          HashMap nextPeriodData =
            (HashMap)PerformanceUIUtil.invokeEL("#{bindings.findNextTemplatePeriodDetail.execute}");
          // Each entry of the returned map is copied to a pNext page flow variable. ELIG_FLAG is
          // the exception; it is only checked below.
          if (nextPeriodData != null) {
            pNextTemplatePeriodId =
                (Long)nextPeriodData.get("TEMPLATE_PERIOD_ID");

            // push new template period id to page flow scope
            PerformanceUIUtil.setEL("#{pageFlowScope.pNextTemplatePeriodId}", 
                                    pNextTemplatePeriodId);

            pNextPeriodCustomaryName =
                (String)nextPeriodData.get("CUSTOMARY_NAME");

            // push new template label to page flow scope
            PerformanceUIUtil.setEL("#{pageFlowScope.pNextCustomaryName}", 
                                    pNextPeriodCustomaryName);

            pNextPeriodCustomaryShortName =
                (String)nextPeriodData.get("SHORT_NAME");

            // push new template short label to page flow scope
            PerformanceUIUtil.setEL("#{pageFlowScope.pNextPeriodCustomaryShortName}", 
                                    pNextPeriodCustomaryShortName);

            Date pNextPeriodFromDate =
              (Date)nextPeriodData.get("TEMPLATE_FROM_DATE");

            // push new template period from date to page flow scope
            PerformanceUIUtil.setEL("#{pageFlowScope.pNextCustomaryFromDate}", 
                                    pNextPeriodFromDate);

            Date pNextPeriodToDate =
              (Date)nextPeriodData.get("TEMPLATE_TO_DATE");
            // push new template period to date to page flow scope
            PerformanceUIUtil.setEL("#{pageFlowScope.pNextCustomaryToDate}", 
                                    pNextPeriodToDate);

            pNextTemplateDefnId =
                (Long)nextPeriodData.get("TEMPLATE_DEFN_ID");

            // push new template defn id to page flow scope
            PerformanceUIUtil.setEL("#{pageFlowScope.pNextTemplateDefnId}", 
                                    pNextTemplateDefnId);

            pNextReviewPeriodName =
                (String)nextPeriodData.get("REVIEW_PERIOD_NAME");

            // push review period name to page flow scope
            PerformanceUIUtil.setEL("#{pageFlowScope.pNextReviewPeriodName}", 
                                    pNextReviewPeriodName);
            
            pEligyFlag =
                (String)nextPeriodData.get("ELIG_FLAG");
          }


          // The period id starts at 0 and stays 0 when the lookup returns no map, so a missing
          // result fails this check and reaches the warning popup, as do a null
          // TEMPLATE_PERIOD_ID and a negative id.
          if (pNextTemplatePeriodId != null && pNextTemplatePeriodId > 0) {
              
              // An ELIG_FLAG of N stops here with the not-eligible popup. A null or any other flag
              // continues.
              if(pEligyFlag != null && pEligyFlag.equals("N")){
                  PatternsPublicUtil.invokePopup(getNextPeriodGoalErrorPopup(), 
                                                           null);
                  return;
              }
              
              pAssignmentId =
                      (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pAssignmentId}");
              pPersonId =
                      (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}");
              pNextFullName =
                      (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pNextFullName}");
              
              FacesContext amfacesContext =
                FacesContext.getCurrentInstance();
              ExpressionFactory expressionFactory =
                amfacesContext.getApplication().getExpressionFactory();
              MethodExpression mExpression =
                expressionFactory.createMethodExpression(amfacesContext.getELContext(),
                                                         "#{bindings.checkExistingNextPeriodDocument.execute}",
                                                         String.class,
                                                         new Class[]{ });
              // A positive id returned by checkExistingNextPeriodDocument is stored as
              // pNextPeriodEvaluationId and opened directly, instead of the creation popup.
              evalCheckValue =
                  (Long)mExpression.invoke(amfacesContext.getELContext(), null);
              if (evalCheckValue != null && evalCheckValue > 0) {
                PerformanceUIUtil.setEL("#{pageFlowScope.pNextPeriodEvaluationId}", 
                                        evalCheckValue);
                  // Call dynamic tab processing directly
                  openMgrDirectNextPeriodDynamicTab(null);

              } else {
                  // When there is no such id, the row ids are set and the assignment VO is
                  // initialised before the creation popup opens.
                  PerformanceUIUtil.setEL("#{pageFlowScope.pRowPersonId}", pPersonId);
                  PerformanceUIUtil.setEL("#{pageFlowScope.pRowAssignmentId}", 
                                          pAssignmentId);

                  // Initialize the manager direct assignments VO before opening the popup
                  PerformanceUIUtil.invokeEL("#{bindings.initWorkersAssignmentManagerVO.execute}");

                  PatternsPublicUtil.invokePopup(getGenerateNextPeriodGoalPopup(),
                                                           null);
              }
              if (AppsLogger.isEnabled(AppsLogger.FINER))
                AppsLogger.write(this, 
                                 "Leaving HelperBean::launchGenerateNextPeriodGoal action listener method in HelperBean", 
                                 AppsLogger.FINER);

          } else {
              
              /**
               * No Next period template found.
               */

              PatternsPublicUtil.invokePopup(getNextPeriodTemplWarningPopup(),
                                                       null);
          }

      }
      
    
    public void setManagerDirectsNextPeriodGoal(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, 
                             "Entering  setManagerDirectsNextPeriodGoal action listener method", 
                             AppsLogger.FINER);
        
        Long pEvalId = new Long("0");
        // generateSetNextPeriodGoal returns the new evaluation id. A positive id becomes both
        // pEvaluationId and pNextPeriodEvaluationId, the value openMgrDirectNextPeriodDynamicTab
        // reads.
        pEvalId =
            (Long)(PerformanceUIUtil.invokeEL("#{bindings.generateSetNextPeriodGoal.execute}"));
        
        if (pEvalId != null && pEvalId > 0) {
          
            Map pageFlowScope =
              RequestContext.getCurrentInstance().getPageFlowScope();
          pageFlowScope.put("pEvaluationId", pEvalId);
          pageFlowScope.put("pNextPeriodEvaluationId", pEvalId);
          // invoke popup
        PatternsPublicUtil.invokePopup(getMgrSetNextPeriodGoalConfirmationPopup(), 
                                       null);
            
        } else {
          // For a null or non-positive id only a FINER log line is written, without the isEnabled
          // check first.
          AppsLogger.write(this, 
                           "Some Exception Happened, Please check the error log", 
                           AppsLogger.FINER);
            
        }
      
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, 
                           "Leaving  setManagerDirectsNextPeriodGoal action listener method", 
                           AppsLogger.FINER);
    }
    
    public String getSetNextPeriodErrorMessage() {
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_NO_NEXT_PERIOD");
     
    }
    
    public String getPdCreateGoalPlanErrorMessage() {
        return PerformanceUIUtil.getMessage("HRG:::HRG_PD_NO_MATCHNG_GP");
     
    }
    
    public String getSetNextPeriodGoalErrorMessage() {
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_NEXT_PRD_NOT_ELIG");
     
    }
    

    private void invokeShareTransfer() {
      if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, 
                         "Entering invokeShareTransfer method", 
                         AppsLogger.FINER);

      // Stores TRANSFER as the share mode read later by sharePerfDoc, then opens the share warning
      // popup. invokeShareRetain does the same with RETAIN.
      PerformanceUIUtil.setEL("#{pageFlowScope.pSharePerfDocMode}", 
                              "TRANSFER");
      Long evalId =
      (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
        PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}", evalId);

      PatternsPublicUtil.invokePopup(getShareWarningPopup(), null);
      if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, 
                         "Leaving invokeShareTransfer method", 
                         AppsLogger.FINER);
    }

    private void invokeShareRetain() {
      if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, 
                         "Entering invokeRetainWarningPopup method", 
                         AppsLogger.FINER);

      PerformanceUIUtil.setEL("#{pageFlowScope.pSharePerfDocMode}", 
                              "RETAIN");
      Long evalId =
        (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
        PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}", evalId);
      PatternsPublicUtil.invokePopup(getShareWarningPopup(), null);
      if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, 
                         "Leaving invokeRetainWarningPopup method", 
                         AppsLogger.FINER);
    }
    
    public void openPerformanceDocument(ActionEvent actionEvent) {
      if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, 
                         "Entering openPerformanceDocument action listener method", 
                         AppsLogger.FINER);

      // pTaskAction selects one of four launch actions. Any other value, including null, opens the
      // document's current task from getCurrentTaskCodeForPerfDoc, and nothing happens when that
      // code is null.
      String targetId =(String)TalentUIUtil.evaluateEL("#{pageFlowScope.pTaskAction}");
        // Runs with a null table before dispatch, so perfDocTable's row is used and both the
        // worker and document iterators point at it.
        makePerfDocRowCurrent(null);
      // Determine if action should be a task launch or Document Launch
      if("LAUNCH_GENERATE_PD".equals(targetId))
              launchGeneratePerfDoc();
            else if("LAUNCH_GENERATE_NEXT_PD_GOAL".equals(targetId))
              launchGenerateNextPeriodGoal();
          else if("SHARE_TRANSFER".equals(targetId))
                invokeShareTransfer();
            else if("SHARE_RETAIN".equals(targetId))
                  invokeShareRetain();
        else {
        
        //use row attributes to get document details
        String mgrTask =(String) PerformanceUIUtil.invokeEL("#{bindings.getCurrentTaskCodeForPerfDoc.execute}");

           if(mgrTask != null)
          openTask(actionEvent, mgrTask);
      }

      if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, 
                         "Leaving openPerformanceDocument action listener method", 
                         AppsLogger.FINER);

    }


    
    @SuppressWarnings("unchecked")
      private void openTaskDeepLink() {
            // propsMap comes from getPerfDocDeepLinkInfo for the evaluation in pEvaluationId.
            // Missing keys leave the worker id, names and manager id null, and the tab label then
            // contains the text "null".
            Map propsMap = fetchPerfDocParams();            
        
            Long loggedInManagerId=HcmSessionUtil.getUserPersonId();    
            PerformanceUIUtil.setEL("#{pageFlowScope.pManagerId}", loggedInManagerId);

            FacesContext fc = FacesContext.getCurrentInstance();
            ELContext elc = fc.getELContext();
            ExpressionFactory ef = fc.getApplication().getExpressionFactory();
            ValueExpression valExp =
                ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);

            JUCtrlActionBinding methodBinding =
                (JUCtrlActionBinding)valExp.getValue(elc);
            Map params = methodBinding.getParamsMap();
        
            // On the deep link path pEvaluationId is a String, and Long.valueOf below needs it to
            // be numeric.
            String evaluationId = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");  
            Long personId = null;
            if(propsMap.containsKey("WorkerId"))
                personId = (Long) propsMap.get("WorkerId");

            String workerName = null;
            String pdShortName = null;
            
            if(propsMap.containsKey("WorkerName"))
                workerName = (String) propsMap.get("WorkerName");
            
            if(propsMap.containsKey("DocumentName"))
                pdShortName = (String) propsMap.get("DocumentName");
            
           String tabHeader= "";

            tabHeader =
                    workerName + delimiter + pdShortName;
                                                                                
            Long managerId = null;
            
            if(propsMap.containsKey("ManagerId"))
                managerId = (Long)propsMap.get("ManagerId");
            
            // On this path wrkDocTrfd is always 0 and pIsTransferedForOldMgr is always N.
            Long wrkDocTrfd=0L;
        
            String pIsTransferedForOldMgr;
            pIsTransferedForOldMgr = "N"; //Set the default value for page parameter
              
            String taskCode = ((String)PerformanceUIUtil.invokeEL("#{bindings.getPerfDocCurrentTaskCode.execute}"));

            // The task code is stored as pCurrentStepCode before any flow is chosen.
            TalentUIUtil.setEL("#{pageFlowScope.pCurrentStepCode}", taskCode);

            String taskAction = taskCode;

              String popupWarnMsg = "";
              DCBindingContainer bindingContainer =
                  (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
              DCDataControl dc =
                  bindingContainer.findDataControl("ManagerOverviewUIAMDataControl");
              ManagerOverviewUIAMImpl am =
                  (ManagerOverviewUIAMImpl)dc.getDataProvider();
              Boolean mgrEvalEditable = am.mgrEvaluationTaskEditable(Long.valueOf(evaluationId));        
              if(!mgrEvalEditable){
                  popupWarnMsg = "fndWarnChanges=false;";
              }            

        // All three profile options must be Y to open the single navigation flow, which receives
        // the task code as a parameter. Otherwise the task code picks a dedicated flow, as in
        // openTask.
        if ("Y".equals(Profile.get("HCM_RESPONSIVE_PAGES_ENABLED")) && "Y".equals(Profile.get("HRA_PERFORMANCE_RESPONSIVE_ENABLED")) && "Y".equals(Profile.get("HRA_PERFORMANCE_DOCUMENT_RESPONSIVE_ENABLED"))){
          String invokeRole = "MANAGER";

          params.put("taskFlowId","/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/PerformanceNavigationFlow.xml#PerformanceNavigationFlow");
          params.put("parametersList",
                     "fndWarnChanges=false;pEvaluationId="+evaluationId+";pPersonId="+personId+";pTaskCode="+taskCode+";pManagerId="+managerId+";"+
                     "pRoleTypeCode="+invokeRole);
          params.put("keyList","pEvaluationId;pPersonId;pTaskCode;pManagerId");
          
        }
        else{    
           if ("WSEVAL".equals(taskCode)) {                 

            params.put("taskFlowId",
                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrTrackSelfEvaluationFlow.xml#MgrTrackSelfEvaluationFlow");
            params.put("parametersList",
                      "fndWarnChanges=false;pEvaluationId=" + evaluationId + ";pPersonId=" + personId);
            params.put("keyList", "pEvaluationId;pPersonId");

            taskAction = "MGRTRACK";
        } else if ("CONFCRIT".equals(taskCode)) {                                 

            String initialLoad = "false";
            params.put("taskFlowId",
                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrConfirmCriteriaFlow.xml#MgrConfirmCriteriaFlow");
            params.put("parametersList",
                       "pEvaluationId=" + evaluationId + ";" +
                       "pInitialLoad=" + initialLoad);
            params.put("keyList", "pEvaluationId");  
            
            taskAction = "MGRCONFCRIT";           
        } else if ("MGREVAL".equals(taskCode)) {                                 
            params.put("taskFlowId",
                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrEvaluateEmployeeFlow.xml#MgrEvaluateEmployeeFlow");
            params.put("parametersList", 
                       popupWarnMsg +
                       "pEvaluationId=" + evaluationId);
            params.put("keyList", "pEvaluationId");            
            taskAction = taskCode;
        } else if ("MNG_PCPN_FEEDBACK".equals(taskCode)) {                                 
            String invokerRole = "MANAGER";
            
            TalentUIUtil.setEL("#{pageFlowScope.pIsTransferedForOldMgr}", pIsTransferedForOldMgr);
            TalentUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}", invokerRole);
            params.put("taskFlowId",
                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/SelectAndTrackParticipantsFlow.xml#SelectAndTrackParticipantsFlow");
            params.put("parametersList", 
                       "pEvaluationId=" + evaluationId + ";" +
                       "pRoleTypeCode=" + invokerRole + ";" +
                       "pIsTransferedForOldMgr=" + pIsTransferedForOldMgr);
            params.put("keyList", "pEvaluationId;pRoleTypeCode;pIsTransferedForOldMgr");

            taskAction = taskCode;
        } else if ("SHRPDOC".equals(taskCode)) {                                 

            TalentUIUtil.setEL("#{pageFlowScope.pPersonId}", HcmSessionUtil.getUserPersonId());
            TalentUIUtil.setEL("#{pageFlowScope.pWrkDocTrfd}", wrkDocTrfd);             
            params.put("taskFlowId","/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrShareSinglePerfDocFlow.xml#MgrShareSinglePerfDocFlow");
            params.put("parametersList",
                       "pEvaluationId=" + evaluationId +";" +
                       "pPersonId="+HcmSessionUtil.getUserPersonId() +";"+
                       "pWrkDocTrfd="+wrkDocTrfd);
                params.put("keyList", "pEvaluationId;pPersonId");
                
            taskAction = "MGRSHRPDOC";
        } else if ("FAPPR".equals(taskCode)) {                                 

            String submitFrom = "NOTIFICATIONS";
            TalentUIUtil.setEL("#{pageFlowScope.pManagerId}", HcmSessionUtil.getUserPersonId());
            TalentUIUtil.setEL("#{pageFlowScope.pWrkDocTrfd}", wrkDocTrfd);
            TalentUIUtil.setEL("#{pageFlowScope.pApprovalStepCode}", "FAPPR");             
            TalentUIUtil.setEL("#{pageFlowScope.pSubmitFrom}", submitFrom);
            params.put("taskFlowId","/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrSubmitPerfDocFlow.xml#MgrSubmitPerfDocFlow");
             params.put("parametersList",
                       "pManagerId=" + HcmSessionUtil.getUserPersonId()  +";"+
                       "pApprovalStepCode=" +"FAPPR" +";"+
                       "pSubmitFrom=" +submitFrom+";"+
                       "pEvaluationId=" +evaluationId +";"+
                       "pWrkDocTrfd=" +wrkDocTrfd);
             params.put("keyList", "pManagerId;pApprovalStepCode;pSubmitFrom;pEvaluationId;pWrkDocTrfd");
            taskAction = taskCode;
        } else if ("SAPPR".equals(taskCode)) {                                 

            String submitFrom = "NOTIFICATIONS";
            TalentUIUtil.setEL("#{pageFlowScope.pManagerId}", HcmSessionUtil.getUserPersonId());
            TalentUIUtil.setEL("#{pageFlowScope.pWrkDocTrfd}", wrkDocTrfd);
            TalentUIUtil.setEL("#{pageFlowScope.pApprovalStepCode}", "SAPPR");             
            TalentUIUtil.setEL("#{pageFlowScope.pSubmitFrom}", submitFrom);
            params.put("taskFlowId","/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrSubmitPerfDocFlow.xml#MgrSubmitPerfDocFlow");
             params.put("parametersList",
                       "pManagerId=" + HcmSessionUtil.getUserPersonId()  +";"+
                       "pApprovalStepCode=" +"SAPPR" +";"+
                       "pSubmitFrom=" +submitFrom +";"+
                       "pEvaluationId=" +evaluationId +";"+
                       "pWrkDocTrfd=" +wrkDocTrfd);
             params.put("keyList", "pManagerId;pApprovalStepCode;pSubmitFrom;pEvaluationId;pWrkDocTrfd");
            taskAction = taskCode;
        } else if ("CONDMET".equals(taskCode)) {  
            
            TalentUIUtil.setEL("#{pageFlowScope.pPersonId}", HcmSessionUtil.getUserPersonId());
            TalentUIUtil.setEL("#{pageFlowScope.pWrkDocTrfd}", wrkDocTrfd);
            params.put("taskFlowId",
                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrConductMtgInPerfDocFlow.xml#MgrConductMtgInPerfDocFlow");
            // The parameter list below uses the session user as pPersonId.
            // No keyList is put for this flow, unlike the other branches.
            params.put("parametersList",
                        "pEvaluationId=" +evaluationId +";"+
                        "pPersonId="+HcmSessionUtil.getUserPersonId() +";"+
                        "pWrkDocTrfd=" +wrkDocTrfd);
            taskAction = "MGRCONDMENT";
        } else if ("FF".equals(taskCode)) {                                

            String invokerRole = "MANAGER";
            TalentUIUtil.setEL("#{pageFlowScope.pParticipantPersonId}", HcmSessionUtil.getUserPersonId());
            TalentUIUtil.setEL("#{pageFlowScope.pWrkDocTrfd}", wrkDocTrfd);             
            TalentUIUtil.setEL("#{pageFlowScope.pInvoker}", invokerRole);
            params.put("taskFlowId",
                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/FinalFeedbackFlow.xml#FinalFeedbackFlow");
            params.put("parametersList",
                       "pEvaluationId=" + evaluationId + ";" +
                       "pInvokerRole=" + invokerRole + ";" +
                       popupWarnMsg +
                       "pParticipantPersonId=" +HcmSessionUtil.getUserPersonId() +";"+
                       "pWrkDocTrfd=" +wrkDocTrfd);
            params.put("keyList", "pEvaluationId;pInvokerRole;pParticipantPersonId;pWrkDocTrfd");
            taskAction = taskCode;
        } else if ("MNG_PCPN_FEEDBACK".equals(taskCode)) {                                 
            String invokerRole = "MANAGER";
            params.put("taskFlowId",
                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/SelectAndTrackParticipantsFlow.xml#SelectAndTrackParticipantsFlow");
            params.put("parametersList", 
                       "pEvaluationId=" + evaluationId + ";" +
                       "pRoleTypeCode=" + invokerRole + ";" +
                       "pIsTransferedForOldMgr=" + pIsTransferedForOldMgr);
            params.put("keyList", "pEvaluationId;pRoleTypeCode;pIsTransferedForOldMgr");
            TalentUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}", invokerRole);
            TalentUIUtil.setEL("#{pageFlowScope.pIsTransferedForOldMgr}", pIsTransferedForOldMgr);

            taskAction = taskCode;
        } else if("NXTPG".equals(taskCode)) {
            launchGenerateNextPeriodGoal();
            return;
        } else {            
            // Unknown task: invoke the close binding instead of opening a task
            valExp =
                    ef.createValueExpression(elc, "#{bindings.closeMainTask}", Object.class);
            methodBinding = (JUCtrlActionBinding)valExp.getValue(elc);    
            
        }
        }
            // methodBinding.invoke runs the chosen binding directly, without an event. pTaskCode
            // is written only after it returns, whereas openTask writes it before navigating.
            params.put("reuseInstance", "true");
            params.put("label", tabHeader);
            params.put("webApp", "ORA_HCM_UI");
            methodBinding.invoke();
        TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}", taskAction);
    }

    /**
     * Validates a deep link. pValidManagerFlow is set to false when no document details are found,
     * when the session person matches neither ManagerId nor LineManagerId, or when Status is
     * missing or CANCELLED. pollRedirectListener acts on that flag later.
     */
    @SuppressWarnings("unchecked")
    public String doActionDeepLink() {    

        if(AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Entering doAction deeplink method", AppsLogger.FINER);
        
        Long loggedInManagerId=HcmSessionUtil.getUserPersonId(); 
        
        Map propsMap = fetchPerfDocParams();
        if(propsMap.isEmpty())
          PerformanceUIUtil.setEL("#{pageFlowScope.pValidManagerFlow}", false);           

        Long managerId = null;
        Long lineManagerId = null;
        //Check if the PD is assigned to manager or line manager
        if(propsMap.containsKey("ManagerId")){
          // A value that is not a Long raises ClassCastException, which is caught here so the id
          // counts as missing.
          try{
            managerId = (Long)propsMap.get("ManagerId");
          }catch(Exception e){managerId = null;}
        }
        if(propsMap.containsKey("LineManagerId")){
          try{
            lineManagerId = (Long)propsMap.get("LineManagerId");
          }catch(Exception e){lineManagerId = null;}
        }
        // Example: session 100 with ManagerId 200 and LineManagerId 100 passes. The same session
        // with no LineManagerId fails, and the flag becomes false.
        if((managerId==null || loggedInManagerId==null || !loggedInManagerId.equals(managerId)) 
                     && (lineManagerId==null || loggedInManagerId==null || !loggedInManagerId.equals(lineManagerId)))
          PerformanceUIUtil.setEL("#{pageFlowScope.pValidManagerFlow}", false);           
        
        String status = (String)propsMap.get("Status");
        if(status == null || "CANCELLED".equals(status))
            PerformanceUIUtil.setEL("#{pageFlowScope.pValidManagerFlow}", false);           

        if(AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Leaving doAction deeplink method", AppsLogger.FINER);
        
        // The outcome is the same whether or not the link is valid. Only the flag differs.
        return "doDeepLinkReturn";
}

    /**
     * Parses pEvaluationId from its String form. Empty, null or non-numeric text passes null to
     * getPerfDocDeepLinkInfo, and the returned map is handed back as it is.
     */
    @SuppressWarnings("unchecked")
    public Map fetchPerfDocParams() {     

        String evaluationIdStr = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");  
        Long evaluationId = null;
        if(evaluationIdStr!=null && !"".equals(evaluationIdStr)){
          try{
            evaluationId = Long.valueOf(evaluationIdStr);
          }
          catch(Exception e){evaluationId = null;}
        }

        DCBindingContainer bindingContainer =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCDataControl dc =
            bindingContainer.findDataControl("ManagerOverviewUIAMDataControl");
        ManagerOverviewUIAMImpl am =
            (ManagerOverviewUIAMImpl)dc.getDataProvider();

        Map propertiesMap = am.getPerfDocDeepLinkInfo(evaluationId);
        return propertiesMap;
        
    }

    public void doAction(ActionEvent actionEvent) {

        if(AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering doAction action listener method", AppsLogger.FINER);
        
        // pStepCode, pTaskAction, pEvalStatusCode and pTaskStatus must already be in page flow
        // scope when this listener runs.
        String taskCode = (String) TalentUIUtil.evaluateEL("#{pageFlowScope.pStepCode}");
        TalentUIUtil.setEL("#{pageFlowScope.pCurrentStepCode}", taskCode);     
        
        String taskAction = (String) TalentUIUtil.evaluateEL("#{pageFlowScope.pTaskAction}");

        String evalStatusCode = (String) TalentUIUtil.evaluateEL("#{pageFlowScope.pEvalStatusCode}");
        String TaskStatus = (String) TalentUIUtil.evaluateEL("#{pageFlowScope.pTaskStatus}");

        // The disclosure state is kept and the document row is made current before any branch
        // reads row or worker.
        preserveDisclosedStatus(null);
        makePerfDocRowCurrent(null);

        // An empty step code or NO_TASK_CODE opens the employee acknowledgement flow in read-only
        // mode instead of a task. A null step code skips this branch and goes to the action
        // dispatch.
        if (taskCode != null && (taskCode.length() == 0 || "NO_TASK_CODE".equalsIgnoreCase(taskCode))) {
            
            Long pEvaluationId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
                               
            // pWorkerId may be a Long or a numeric String. Anything else leaves it 0.
            Long workerId=new Long(0);
            if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}") instanceof  Long)
            {
                 workerId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}");
            }
            else if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}") instanceof  String )
            {
                    String temp=(String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}");
                     workerId = new Long(temp);
            
            }

            // The manager comes from row.EvalMgrId, with pManagerId as the fallback.
            Long managerId = (Long)TalentUIUtil.evaluateEL("#{row.EvalMgrId}");
            if (managerId == null){
                managerId =
                        (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");
            }

            String workerName =  (String)TalentUIUtil.evaluateEL("#{worker.FullName}");
              
            
            String pdShortName = (String)TalentUIUtil.evaluateEL("#{tasks.ShortName}");     
            if(pdShortName == null){
              pdShortName = (String)TalentUIUtil.evaluateEL("#{row.ShortName}");                  
            }
            
            String sWorkerName = workerName;
            sWorkerName = sWorkerName.concat(sDelimiter);
            
            String tabHeader = sWorkerName.concat(pdShortName);

            FacesContext fc = FacesContext.getCurrentInstance();
            ELContext elc = fc.getELContext();
            ExpressionFactory ef = fc.getApplication().getExpressionFactory();
            ValueExpression valExp =
                ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);

            JUCtrlActionBinding methodBinding =
                (JUCtrlActionBinding)valExp.getValue(elc);
            Map params = methodBinding.getParamsMap();

            params.put("taskFlowId",
                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpAcknowledgePerfDocFlow.xml#EmpAcknowledgePerfDocFlow");
            // No keyList is put for this flow. READONLY is passed both in the parameter list and
            // in page flow scope.
            params.put("parametersList",
                      "pEvaluationId=" + pEvaluationId + ";" + "pPersonId=" + workerId + ";" +"pManagerId=" + managerId + ";" + "pDisplayMode=READONLY");
            
            
            TalentUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}", "MANAGER");
            TalentUIUtil.setEL("#{pageFlowScope.pManagerId}", managerId);
            TalentUIUtil.setEL("#{pageFlowScope.pDisplayMode}", "READONLY");

            params.put("reuseInstance", "true");
            params.put("label", tabHeader);

            TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}", taskAction);
            handleNavigate(actionEvent, methodBinding);

                return;
        }

        // Actions that no branch names, or a null action, do nothing apart from the logging.
        if ("OPEN_TASK".equals(taskAction)) {
            openTask(actionEvent,taskCode);
        } else if ("LAUNCH_GENERATE_PD".equals(taskAction)) {
            launchGeneratePerfDoc();
        } else if ("LAUNCH_GENERATE_NEXT_PD_GOAL".equals(taskAction)) {
            launchGenerateNextPeriodGoal();
        } else if ("SHARE_TRANSFER".equals(taskAction)) {
            invokeShareTransfer();
        } else if ("SHARE_RETAIN".equals(taskAction)) {
            invokeShareRetain();
        } else if ("MGR_INDICATE_MTG_HELD".equals(taskAction)) {
            // A transferred document gets the disabled-meeting popup instead of the meeting-held
            // popup.
            if (getIsWkrTrfd()) {
                PatternsPublicUtil.invokePopup(getCondMetDisabledPopup(), null);
            } else {
                PatternsPublicUtil.invokePopup(getCondMetPopup(), null);
            }
        } else if ("SUBMIT_APPROVAL".equals(taskAction)) {
            if ("READY".equals(TaskStatus)) {
                PatternsPublicUtil.invokePopup(getApprWarningPopup(), null);
        } else{
             expandHeader();
            }            
        } else if ("EXPAND_TASK_LIST".equals(taskAction)) {
            expandHeader();
        }
        if(AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving doAction action listener method", AppsLogger.FINER);        
    }


  /**
   * Action listener that generates performance documents for the manager's direct reports
   * and launches the first task of the generated document.
   */
  public void generateManagerDirectsPerfDocuments(ActionEvent actionEvent)
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER)){
      AppsLogger.write(this, "Entering  generateManagerDirectsPerfDocuments action listener method", AppsLogger.FINER);
    }
    // Invoking generatePerformanceDocuments Method through Binding layer returns the id of the
    // generated evaluation, or a non-positive value when the creation failed
    Long pEvalId = new Long("0");
    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    // Adhoc creation needs the template period, start and end dates, manager and worker in page
    // flow scope. If any of them is missing, the provide-all-information message is shown in the
    // message popup and the method stops.
    if (Boolean.TRUE.equals(pageFlowScope.get("pAdhocEvaluation")))
    {
      Long tmplPeriodId = (Long)pageFlowScope.get("pTmplPeriodId");
      java.sql.Date periodFromDate = (java.sql.Date)pageFlowScope.get("pStartDate");
      java.sql.Date periodToDate = (java.sql.Date)pageFlowScope.get("pEndDate");
      Long mgrId = (Long)pageFlowScope.get("pManagerId");
      Long workerId = (Long)pageFlowScope.get("pRowPersonId");
      if ((tmplPeriodId == null) || (periodFromDate ==  null) || (periodToDate == null) ||
      (mgrId ==  null) || (workerId ==  null))
      {
        String msg = PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_PROVIDE_ALL_INFO");
        TalentUIUtil.setEL("#{pageFlowScope.message}", msg);  
        PatternsPublicUtil.invokePopup(getMessagePopup(), null);
        return;
      } 
    }
    else
    {
      // Non-adhoc creation clears pEvaluationName first.
      TalentUIUtil.setEL("#{pageFlowScope.pEvaluationName}", null);
    }
    HashMap goalDetails = (HashMap)PerformanceUIUtil.invokeEL("#{bindings.getDetailsForGoalPlan.execute}");
    Boolean goalPlanAssigned = false;
    Boolean goalSectionExists = false; 
    Boolean goalsUsed = false;
    // Missing or empty goal details leave all three flags false, so creation goes ahead.
    if (goalDetails != null && !goalDetails.isEmpty())
    {
      goalPlanAssigned = (Boolean )goalDetails.get("goalPlanAssigned");
      goalSectionExists = (Boolean)goalDetails.get("goalSectionExists");
      goalsUsed = (Boolean)goalDetails.get("goalsUsed");
    }
    // Creation is blocked only when the template has a goal section, uses goals and has no goal
    // plan assigned. For example, true, true and false open the goal plan error popup and nothing
    // is created.
    if (goalSectionExists && goalsUsed && !goalPlanAssigned)
    {
      PatternsPublicUtil.invokePopup(getPdCreateGoalPlanErrorPopup(), null);
    }
    else
    {
      pEvalId = (Long)PerformanceUIUtil.invokeEL("#{bindings.generatePerformanceDocuments.execute}");
      // On success the new id is stored as both pEvaluationId and pRowEvaluationId before the
      // popups are hidden and the first task is launched.
      if (pEvalId != null && pEvalId > 0L)
      {
        pageFlowScope.put("pEvaluationId", pEvalId);
        pageFlowScope.put("pRowEvaluationId", pEvalId);

        // when recreate documents called from adhoc viewer page
        if (Boolean.TRUE.equals(pageFlowScope.get("pAdhocEvaluation")))
        {
          PatternsPublicUtil.hidePopup(getGenerateAdhocPerfDocPopup());  
          // For adhoc documents the current step code becomes pCurrentStepCode, which
          // launchFirstTaskFlowProcess reads to pick the flow.
          String pTaskCode = (String)PerformanceUIUtil.invokeEL("#{bindings.getPerfDocCurrentTaskCode.execute}");
          pageFlowScope.put("pCurrentStepCode", pTaskCode);                   
          if (Boolean.TRUE.equals(pageFlowScope.get("pFromAdhocCreateTask")))
          {
            Long loggedInPersonid = (Long)PerformanceUIUtil.evaluateEL("#{bindings.LoggedInPersonId.inputValue}");
            PerformanceUIUtil.setEL("#{pageFlowScope.pManagerIdNew}", loggedInPersonid);   
          }
          PerformanceUIUtil.invokeEL("#{bindings.resetAdhocDocumentCreateVOFields.execute}");
        }
        else
        {
          PatternsPublicUtil.hidePopup(getGeneratePerfDocPopup());  
        }
       // launchFirstTaskFlowProcess returns without opening anything when pManagerId and
       // pManagerIdNew differ.
       this.launchFirstTaskFlowProcess(actionEvent);
       // Outside the adhoc create task the filters are re-applied and the manager confirmation
       // popup is shown. Inside that task the adhoc confirmation popup is shown instead.
       if (!Boolean.TRUE.equals(pageFlowScope.get("pFromAdhocCreateTask")))
       {
         Boolean newFiltersApplied = (Boolean)TalentUIUtil.invokeEL("#{bindings.applyManagerOverviewFilters.execute}");
         if (newFiltersApplied)
           AdfFacesContext.getCurrentInstance().addPartialTarget(this.workersListView);        
         PatternsPublicUtil.invokePopup(getManagerConfirmationPopup(), null);
       }
       else
       {
         PatternsPublicUtil.invokePopup(getAdhocConfirmationPopup(), null);                  
       }
          
      }
      else
      {
          AppsLogger.write(this, "Some Exception Happened, Please check the error log", AppsLogger.FINER);
      }
    }
    if (AppsLogger.isEnabled(AppsLogger.FINER)){
      AppsLogger.write(this, "Leaving  generateManagerDirectsPerfDocuments action listener method", AppsLogger.FINER);
    }
  }

  /*
   * Method used to Launch the task flow based on the current task step code of the
   * Performance Document.
   */
  public void launchFirstTaskFlowProcess(ActionEvent actionEvent)
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER)){
      AppsLogger.write(this, "Entering launchFirstTaskFlow action listener method", AppsLogger.FINER);
    }
    Long pOriginalMgrId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");
    Long pGetManagerId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerIdNew}");
    // If the document was created for a manager other than the one in pManagerId, no task is
    // opened. For example, pManagerId 10 with pManagerIdNew 12 returns here, while equal values or
    // a null on either side continue.
    if (pOriginalMgrId != null && pGetManagerId != null &&
        pOriginalMgrId.longValue() != pGetManagerId.longValue())
    {
      return;
    }    
    String sWorkerNameNew = "";
    String pFullNameNew = "";
    String pShortNameNew = "";
    // Retrieve values from the page flow scope to be passed to the task flow
    Long pTempWorkerId = ((Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}"));
    Long pTempTemplatePeriodId = ((Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTemplatePeriodId}"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pTemplatePeriodId}", pTempTemplatePeriodId);
    Long pGetEvaluationId = ((Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
    // pManagerId is overwritten with pManagerIdNew, so the flows opened below see the manager the
    // document was created for.
    PerformanceUIUtil.setEL("#{pageFlowScope.pManagerId}", pGetManagerId);
    pFullNameNew = ((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pFullName}"));
    pShortNameNew = ((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShortName}"));
    // pCurrentStepCode decides which flow opens. A null value opens nothing.
    String pFirstTaskStepCodeNew = ((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCurrentStepCode}"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pFirstStepCode}",pFirstTaskStepCodeNew);
    PerformanceUIUtil.setEL("#{pageFlowScope.pFullName}" , pFullNameNew);
    PerformanceUIUtil.setEL("#{pageFlowScope.pShortName}" , pShortNameNew);
    Map paramMap = new HashMap();
    paramMap.put("WORKER_NAME",pFullNameNew);
    paramMap.put("PERIOD_SHORT_NAME", pShortNameNew);
    // The label is the name, ":" and the short name with no space, the same as in
    // openMgrDirectNextPeriodDynamicTab.
    sWorkerNameNew = pFullNameNew.concat(":");
    String tabHeader = sWorkerNameNew.concat(pShortNameNew);
    if(pFirstTaskStepCodeNew!=null) 
    {
      /*
       * Launching first task flow based on the task code retrieved from the creation of performance
       * document.
       */
      if(pFirstTaskStepCodeNew.equals("CONFCRIT")) 
      {
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elc = fc.getELContext();
        ExpressionFactory ef = fc.getApplication().getExpressionFactory();
        ValueExpression valExp =
          ef.createValueExpression(elc, "#{bindings.openMainTask}",
                                   Object.class);
        JUCtrlActionBinding methodBinding =
          (JUCtrlActionBinding)valExp.getValue(elc);
        Map params = methodBinding.getParamsMap();
        String initialLoad="true";
        params.put("taskFlowId", "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrConfirmCriteriaFlow.xml#MgrConfirmCriteriaFlow");
        params.put("parametersList","pEvaluationId="+pGetEvaluationId+";pInitialLoad="+ initialLoad);
        params.put("keyList","pEvaluationId");
        params.put("reuseInstance","true");
        params.put("label", tabHeader);
        params.put("webApp", "ORA_HCM_UI");
        TalentUIUtil.setEL("#{pageFlowScope.pEvaluationId}",pGetEvaluationId);
        TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}","MGRCONFCRIT");
        handleNavigate(actionEvent, methodBinding);
      }
    
      else if(pFirstTaskStepCodeNew.equals("WSEVAL")) 
      {
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elc = fc.getELContext();
        ExpressionFactory ef = fc.getApplication().getExpressionFactory();
        ValueExpression valExp =
          ef.createValueExpression(elc, "#{bindings.openMainTask}",
                                   Object.class);
        JUCtrlActionBinding methodBinding =
          (JUCtrlActionBinding)valExp.getValue(elc);
        Map params = methodBinding.getParamsMap();
        // Within WSEVAL, a pStepCode of MGREVAL opens the manager evaluation flow instead of the
        // self-evaluation tracking flow.
        String taskCode = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pStepCode}");
        DCBindingContainer bindingContainer =(DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCDataControl dc=bindingContainer.findDataControl("ManagerOverviewUIAMDataControl");
        ManagerOverviewUIAMImpl am = (ManagerOverviewUIAMImpl)dc.getDataProvider();
        am.getConcurrentConfig(pGetEvaluationId);
        if("MGREVAL".equals(taskCode))
        {
          params.put("taskFlowId", "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrEvaluateEmployeeFlow.xml#MgrEvaluateEmployeeFlow");
          params.put("parametersList","pEvaluationId="+pGetEvaluationId);
          params.put("keyList","pEvaluationId");
          params.put("reuseInstance","true");
          params.put("label", tabHeader);
          params.put("webApp", "ORA_HCM_UI");
          TalentUIUtil.setEL("#{pageFlowScope.pEvaluationId}",pGetEvaluationId);
          TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}","MGREVAL");
          handleNavigate(actionEvent, methodBinding);
        }
        else
        {
          params.put("taskFlowId", "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrTrackSelfEvaluationFlow.xml#MgrTrackSelfEvaluationFlow");
          params.put("parametersList","fndWarnChanges=false;pEvaluationId="+pGetEvaluationId+";pPersonId="+pTempWorkerId);
          params.put("keyList","pEvaluationId");
          params.put("reuseInstance","true");
          params.put("label", tabHeader);
          params.put("webApp", "ORA_HCM_UI");
          TalentUIUtil.setEL("#{pageFlowScope.pEvaluationId}",pGetEvaluationId);
          TalentUIUtil.setEL("#{pageFlowScope.pPersonId}",pTempWorkerId);
          TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}","MGRTRACK");
          handleNavigate(actionEvent, methodBinding);
        }
      }
  
      else if(pFirstTaskStepCodeNew.equals("MGREVAL")) 
      {
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elc = fc.getELContext();
        ExpressionFactory ef = fc.getApplication().getExpressionFactory();
        ValueExpression valExp =
          ef.createValueExpression(elc, "#{bindings.openMainTask}",
                                   Object.class);
        JUCtrlActionBinding methodBinding =
          (JUCtrlActionBinding)valExp.getValue(elc);
        Map params = methodBinding.getParamsMap();
  
        params.put("taskFlowId", "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrEvaluateEmployeeFlow.xml#MgrEvaluateEmployeeFlow");
        params.put("parametersList","pEvaluationId="+pGetEvaluationId);
        params.put("keyList","pEvaluationId");
        params.put("reuseInstance","true");
        params.put("label", tabHeader);
        params.put("webApp", "ORA_HCM_UI");
        TalentUIUtil.setEL("#{pageFlowScope.pEvaluationId}",pGetEvaluationId);
        TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}","MGREVAL");
        handleNavigate(actionEvent, methodBinding);
      }    
      else if(pFirstTaskStepCodeNew.equals("SHRPDOC")) 
      {
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elc = fc.getELContext();
        ExpressionFactory ef = fc.getApplication().getExpressionFactory();
        ValueExpression valExp =
           ef.createValueExpression(elc, "#{bindings.openMainTask}",
                                    Object.class);
        JUCtrlActionBinding methodBinding =
           (JUCtrlActionBinding)valExp.getValue(elc);
        Map params = methodBinding.getParamsMap();
        
        params.put("taskFlowId", "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrShareSinglePerfDocFlow.xml#MgrShareSinglePerfDocFlow");
        // SHRPDOC and CONDMET pass pManagerIdNew as pPersonId and also store it in page flow
        // scope.
        params.put("parametersList","pEvaluationId="+pGetEvaluationId+";pPersonId="+pGetManagerId);
        params.put("keyList","pEvaluationId");
        params.put("reuseInstance","true");
        params.put("label", tabHeader);
        params.put("webApp", "ORA_HCM_UI");
        TalentUIUtil.setEL("#{pageFlowScope.pEvaluationId}",pGetEvaluationId);
        TalentUIUtil.setEL("#{pageFlowScope.pPersonId}",pGetManagerId);
        TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}","MGRSHRPDOC");
        handleNavigate(actionEvent, methodBinding);
      }
     
      else if(pFirstTaskStepCodeNew.equals("CONDMET")) 
      {
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elc = fc.getELContext();
        ExpressionFactory ef = fc.getApplication().getExpressionFactory();
        ValueExpression valExp =
           ef.createValueExpression(elc, "#{bindings.openMainTask}",
                                    Object.class);
        JUCtrlActionBinding methodBinding =
           (JUCtrlActionBinding)valExp.getValue(elc);
        Map params = methodBinding.getParamsMap();
         
        params
   .put("taskFlowId", "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrConductMtgInPerfDocFlow.xml#MgrConductMtgInPerfDocFlow");
        params
   .put("parametersList","pEvaluationId="+pGetEvaluationId+ ";" + "pPersonId="+pGetManagerId);
        String parameterListTest = "pEvaluationId="+pGetEvaluationId+ ";" + "pPersonId="+pGetManagerId;
        if(AppsLogger.isEnabled(AppsLogger.FINER)) {
          AppsLogger.write(this, "oracle.apps.hcm.performance.documents.publicUi.bean.HelperBean\n\n\n\n\n\n\n\n\n\n\n\n***************************************************parameter list "+parameterListTest, AppsLogger.FINER);
        }        
          params.put("keyList","pEvaluationId");
          params.put("reuseInstance","true");
          params.put("label", tabHeader);
          params.put("webApp", "ORA_HCM_UI");
          TalentUIUtil.setEL("#{pageFlowScope.pEvaluationId}",pGetEvaluationId);
          TalentUIUtil.setEL("#{pageFlowScope.pPersonId}",pGetManagerId);
          TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}","MGRCONDMET");
          handleNavigate(actionEvent, methodBinding);
      }
    
      else if(pFirstTaskStepCodeNew.equals("FAPPR")) 
      {
        String submitFrom = "TASKLIST";
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elc = fc.getELContext();
        ExpressionFactory ef = fc.getApplication().getExpressionFactory();
        ValueExpression valExp =
          ef.createValueExpression(elc, "#{bindings.openMainTask}",
                                   Object.class);
        JUCtrlActionBinding methodBinding =
          (JUCtrlActionBinding)valExp.getValue(elc);
        Map params = methodBinding.getParamsMap();
  
        params.put("taskFlowId", "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrSubmitPerfDocFlow.xml#MgrSubmitPerfDocFlow");
        params
            .put("parametersList","pManagerId="+pGetManagerId+";pApprovalStepCode="+"FAPPR"+";" + "pSubmitFrom="+submitFrom+";" + "pTemplatePeriodId="+pTempTemplatePeriodId);
          params.put("keyList","pEvaluationId");
          params.put("reuseInstance","true");
          params.put("label", tabHeader);
          params.put("webApp", "ORA_HCM_UI");
          TalentUIUtil.setEL("#{pageFlowScope.pManagerId}",pGetManagerId);
          TalentUIUtil.setEL("#{pageFlowScope.pApprovalStepCode}","FAPPR");
          TalentUIUtil.setEL("#{pageFlowScope.pSubmitFrom}",submitFrom);
          TalentUIUtil.setEL("#{pageFlowScope.pTemplatePeriodId}",pTempTemplatePeriodId);
          TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}","FAPPR");
          handleNavigate(actionEvent, methodBinding);
        
      }
      else if(pFirstTaskStepCodeNew.equals("FF")) 
      {
        String invokerRole ="MANAGER";
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elc = fc.getELContext();
        ExpressionFactory ef = fc.getApplication().getExpressionFactory();
        ValueExpression valExp =
          ef.createValueExpression(elc, "#{bindings.openMainTask}",
                                   Object.class);
        JUCtrlActionBinding methodBinding =
          (JUCtrlActionBinding)valExp.getValue(elc);
        Map params = methodBinding.getParamsMap();
  
        params.put("taskFlowId", "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/FinalFeedbackFlow.xml#FinalFeedbackFlow");
        params
            .put("parametersList","pEvaluationId="+pGetEvaluationId + ";" + "pInvokerRole=" + invokerRole + ";"+"pParticipantPersonId="  + pGetManagerId);
        params.put("keyList","pEvaluationId");
          params.put("reuseInstance","true");
          params.put("label", tabHeader);
          params.put("webApp", "ORA_HCM_UI");
          TalentUIUtil.setEL("#{pageFlowScope.pEvaluationId}",pGetEvaluationId);
          TalentUIUtil.setEL("#{pageFlowScope.pInvokerRole}",invokerRole);
          TalentUIUtil.setEL("#{pageFlowScope.pParticipantPersonId}",pGetManagerId);
          TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}","FF");
          handleNavigate(actionEvent, methodBinding);
        
      }
      else if(pFirstTaskStepCodeNew.equals("MNG_PCPN_FEEDBACK")) 
      {

         FacesContext fc = FacesContext.getCurrentInstance();
         ELContext elc = fc.getELContext();
        ExpressionFactory ef = fc.getApplication().getExpressionFactory();
        ValueExpression valExp =
          ef.createValueExpression(elc, "#{bindings.openMainTask}",
                                   Object.class);
        JUCtrlActionBinding methodBinding =
          (JUCtrlActionBinding)valExp.getValue(elc);
         Map params = methodBinding.getParamsMap();
        String invokerRole ="MANAGER";
                // No keyList is put for the participant flow.
                params.put("taskFlowId", "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/SelectAndTrackParticipantsFlow.xml#SelectAndTrackParticipantsFlow");
         params.put("parametersList","pEvaluationId="+pGetEvaluationId + ";" + "pRoleTypeCode="+invokerRole);
        params.put("reuseInstance","true");
        params.put("label", tabHeader);
        params.put("webApp", "ORA_HCM_UI");
        TalentUIUtil.setEL("#{pageFlowScope.pEvaluationId}", pGetEvaluationId);
        TalentUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}",invokerRole);
        TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}", "MNG_PCPN_FEEDBACK");
          handleNavigate(actionEvent, methodBinding);
      }
      else
      {
        // Other step codes are only logged, without the isEnabled check.
        AppsLogger.write(this, "Nothing to process in this task list", AppsLogger.FINER);
      }
    }
    if (AppsLogger.isEnabled(AppsLogger.FINER)){
      AppsLogger.write(this, "Leaving launchFirstTaskFlow action listener method", AppsLogger.FINER);
    }    
  }


    public void sharePerfDoc(DialogEvent dialogEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering sharePerfDoc method", AppsLogger.FINER);
        }
        // Only the ok outcome does anything, including the refresh below.
        if (DialogEvent.Outcome.ok.equals(dialogEvent.getOutcome())) {
            String sharePerfDocMode =
                PerformanceUIUtil.getPageFlowVariable("pSharePerfDocMode");
            // An empty or missing share mode skips sharing but still refreshes the list.
            if (sharePerfDocMode != null && !sharePerfDocMode.equals("")) {
                Long evaluationId =
                    (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
                DCBindingContainer bindingContainer =
                    (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
                DCDataControl dc = bindingContainer.findDataControl("ShareAndAckPerfDocUIAMDataControl");
                ShareAndAckPerfDocUIAMImpl am = (ShareAndAckPerfDocUIAMImpl)dc.getDataProvider();
                // The evaluation row is made current in the share module before
                // shareSinglePerformanceDocument runs, which takes no explicit evaluation argument
                // here.
                am.forceSetEvaluationCurrentRow(evaluationId.longValue());
                PerformanceUIUtil.setEL("#{pageFlowScope.pSharingComments}",
                                        shareComments.getValue());
                Boolean isShared =
                    (Boolean)PerformanceUIUtil.invokeEL("#{bindings.shareSinglePerformanceDocument.execute}");
                // Commit follows a successful share. A failed share, or a commit that reports
                // errors, is rolled back.
                if (isShared != null && isShared.equals(Boolean.valueOf(true))) {
                    BindingContainer bindings = PerformanceUIUtil.getBindings();
                    OperationBinding operationBinding =
                        bindings.getOperationBinding("Commit");
                    operationBinding.execute();
                    if (operationBinding.getErrors().isEmpty()) {
                        // TRANSFER mode records NOT_ELIGIBLE in pPerfDocShared and RETAIN mode
                        // records TRANSFER, and each mode shows its own confirmation popup.
                        if (sharePerfDocMode.equalsIgnoreCase("TRANSFER")) {
                            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocShared}",
                                                    "NOT_ELIGIBLE");
                            PatternsPublicUtil.invokePopup(getTransferConfirmPopup(),
                                                           null);
                        } else if (sharePerfDocMode.equalsIgnoreCase("RETAIN")) {
                            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocShared}",
                                                    "TRANSFER");
                            PatternsPublicUtil.invokePopup(getRetainConfirmPopup(),
                                                           null);
                        }
                    } else {
                        PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
                    }
                } else {
                    PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
                }
            }
            DCIteratorBinding workers =
                getBindingsForDCB().findIteratorBinding("WorkerListVOIterator");
            // The worker iterator is refreshed and the table re-rendered. The graph grid is
            // re-rendered only when it is bound.
            refreshData(workers);
            AdfFacesContext.getCurrentInstance().addPartialTarget(perfDocTable);
            if (getGraphGrid() != null) {
                AdfFacesContext.getCurrentInstance().addPartialTarget(graphGrid);
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving sharePerfDoc method", AppsLogger.FINER);
        }
    }

    /**
     * Handles closing of the share document popup; only logs entry and exit.
     * @param dialogEvent
     */
    public void handleCloseShareEvent(DialogEvent dialogEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleCloseEvent method", AppsLogger.FINER);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleCloseEvent method", AppsLogger.FINER);
        }
    }

    /**
     * Builds the tree models used to draw the progress graphs for all performance documents.
     * The result is cached after the first call.
     * @return
     */
    public ArrayList<TreeModel> getPerformanceStatusData() {
        if (allProgressData != null) {
            return allProgressData;
        }
        allProgressData = new ArrayList<TreeModel>();

        DCBindingContainer bindingContainer =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCDataControl dc = bindingContainer.findDataControl("ManagerOverviewUIAMDataControl");
        ManagerOverviewUIAMImpl am = (ManagerOverviewUIAMImpl)dc.getDataProvider();

        // Each inner list becomes one tree model, whose children are read from each map's Statuses
        // entry.
        ArrayList<ArrayList> pdProgressData = am.getPerfDocProgressData();

        if (pdProgressData != null) {
            Iterator iter = pdProgressData.iterator();
            while (iter.hasNext()) {
                ArrayList<HashMap> pdData = (ArrayList<HashMap>)iter.next();
                ChildPropertyTreeModel model;
                if (pdProgressData != null && pdProgressData.size() > 0) {
                    model = new ChildPropertyTreeModel(pdData, "Statuses");
                } else {
                    model = new ChildPropertyTreeModel();
                }

                allProgressData.add(model);
            }
        }

        return allProgressData;
    }

    /**
     * Shows the next set of graphs in the performance document progress graph iterator.
     * @param actionEvent
     */
    public void nextGraphSet(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering doAction action listener method",
                             AppsLogger.FINER);
        }
        // Example: with first 0, 3 rows per set and 7 estimated rows, clicks move the start to 3
        // and then 6. A third click computes 9, which is not below 7, so nothing changes.
        int startIdx =
            progressGraphIterator.getFirst() + progressGraphIterator.getRows();
        if (startIdx < progressGraphIterator.getEstimatedRowCount()) {
            //use setFirst to select the next set of graphs
            progressGraphIterator.setFirst(startIdx);
            AdfFacesContext.getCurrentInstance().addPartialTarget(progressGraphIterator);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving doAction action listener method",
                             AppsLogger.FINER);
        }
    }

    /**
     * Determines whether the previous button to navigate in the performance document status overview graph should be disabled
     * @return
     */
    public boolean getPreviousGraphIconDisabled() {
        // Disabled at a first index of 1 or below, where 1 is the lowest value previousGraphSet
        // sets.
        return progressGraphIterator.getFirst() <= 1;
    }

    /**
     * Determines whether the next button to navigate in the performance document status overview graph should be disabled
     * @return
     */
    public boolean getNextGraphIconDisabled() {
        // Uses the same start computation as nextGraphSet, so the button is disabled exactly when
        // a click would not move the set.
        int startIdx =
            progressGraphIterator.getFirst() + progressGraphIterator.getRows();
        return startIdx >= progressGraphIterator.getEstimatedRowCount();
    }

    /**
     * Shows the previous set of graphs in the performance document progress graph iterator.
     * @param actionEvent
     */
    public void previousGraphSet(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering doAction action listener method",
                             AppsLogger.FINER);
        }
        int startIdx =
            progressGraphIterator.getFirst() - progressGraphIterator.getRows();
        // Example: first 3 with 3 rows gives 0, which is raised to 1.
        if (startIdx < 1)
            startIdx = 1;
        //use setFirst to select the previous set of graphs
        progressGraphIterator.setFirst(startIdx);
        AdfFacesContext.getCurrentInstance().addPartialTarget(progressGraphIterator);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving doAction action listener method",
                             AppsLogger.FINER);
        }
    }

    /**
     * Expand or collapse a performance document row in the people listing table
     * @param event
     */
    public void clickPerfDocHeader(SelectionEvent event) {
        // The clicked row is made current first.
        TalentUIUtil.invokeEL("#{bindings.setCurrentRowWithKey.execute}");
        RowKeySet expanded = null;
        RowKeySet collapsed = null;

        RichTable pdTable = (RichTable)event.getSource();
        RowKeySet rks = pdTable.getDisclosedRowKeys();
        expanded = rks;

        // With no row disclosed, the selection is treated as an expansion. Otherwise it is treated
        // as a collapse, and the collapsed set holds the newly selected keys.
        if ((rks == null) || (rks != null && rks.getSize() <= 0)) {
            collapsed = new RowKeySetImpl();
            expanded = event.getAddedSet();
        } else {
            expanded = new RowKeySetImpl();
            collapsed = event.getAddedSet();
        }

        //clear the row selection
        pdTable.getSelectedRowKeys().clear();

        //Redraw so the folding shows
        RowDisclosureEvent rde =
            new RowDisclosureEvent(pdTable, collapsed, expanded);

        // Queuing delivers the built RowDisclosureEvent to the table's disclosure listeners in the
        // normal JSF event phase.
        rde.queue();
    }

    /**
     * Refresh the data for the table listing of all direct reports.
     */
    public void handleRefreshMgrOverviewRegionsEvent() {
        // Overload for events raised without a payload.
        handleRefreshMgrOverviewRegionsEvent(null);
    }

    /**
     * Refresh the data for the table listing of all direct reports.
     * @param pPayLoad (contains the key/value pairs passed when raising the event)
     */
    public void handleRefreshMgrOverviewRegionsEvent(HashMap pPayLoad) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering handleRefreshMgrOverviewRegionsEvent method",
                             AppsLogger.FINER);
        }
        String refreshMgrOverviewRegions =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRefreshMgrOverviewRegions}");
        // Cycles null to Y, Y to YY and anything else back to Y, so each event stores a value
        // different from the previous one. getNextTaskProperties clears the flag once it has
        // queued the table refresh.
        if (null == refreshMgrOverviewRegions) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pRefreshMgrOverviewRegions}",
                                    "Y");
        } else if (refreshMgrOverviewRegions.equals("Y")) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pRefreshMgrOverviewRegions}",
                                    "YY");
        } else {
            PerformanceUIUtil.setEL("#{pageFlowScope.pRefreshMgrOverviewRegions}",
                                    "Y");
        }
        DCIteratorBinding workers =
            getBindingsForDCB().findIteratorBinding("WorkerListVOIterator");
        if (pPayLoad != null && pPayLoad.get("pTmplPeriodId") != null) {
            //store the template period Id in page flow scope so it can be referenced during the refresh
            PerformanceUIUtil.setEL("#{pageFlowScope.pTmplPeriodId}",
                                    pPayLoad.get("pTmplPeriodId"));
        }
        // Both refreshes run on the same worker iterator: first refreshData, then
        // refreshPDListForAllWorkers.
        refreshData(workers);
        refreshPDListForAllWorkers(workers);
        // The table and graph come from the bean registered in backingBeanScope and are
        // re-rendered only when they are bound.
        MgrDirectsEvaluationBean bean =
            (MgrDirectsEvaluationBean)PerformanceUIUtil.evaluateEL("#{backingBeanScope.MgrDirectsEvaluationBean}");
        if (bean.getPerfDocTable() != null) {
            AdfFacesContext.getCurrentInstance().addPartialTarget(bean.getPerfDocTable());
        }
        if (bean.getGraphGrid() != null) {
            AdfFacesContext.getCurrentInstance().addPartialTarget(bean.getGraphGrid());
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving handleRefreshMgrOverviewRegionsEvent method",
                             AppsLogger.FINER);
        }
    }

    /**
     * Performs dialog outcome action for the Input Meeting held popup window.
     * If the outcome is yes, the meeting held date for the current evaluation is stored in page flow scope
     * The task associated with the evaluation is marked as complete and a Commit operation execution is done.
     * @param dialogEvent
     */
    public void handleInputMeetingHeldEvent(DialogEvent dialogEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering handleInputMeetingHeldEvent method",
                             AppsLogger.FINER);
        }
        if (DialogEvent.Outcome.yes.equals(dialogEvent.getOutcome())) {
            // The input date is converted to java.sql.Date for pMeetingHeldDate.
            java.util.Date meetingDate =
                (java.util.Date)meetingHeldDate.getValue();
            PerformanceUIUtil.setEL("#{pageFlowScope.pMeetingHeldDate}",
                                    new java.sql.Date(meetingDate.getTime()));
            Boolean isDone =
                (Boolean)PerformanceUIUtil.invokeEL("#{bindings.completeConductOrAcknowledgeMtgTask.execute}");
            if (isDone != null && isDone.equals(Boolean.valueOf(true))) {
                BindingContainer bindings = PerformanceUIUtil.getBindings();
                OperationBinding operationBinding =
                    bindings.getOperationBinding("Commit1");
                operationBinding.execute();
                if (operationBinding.getErrors().isEmpty()) {
                    // checkAndTriggerApprovalTask runs only after an error-free commit, followed
                    // by the list refresh and the confirmation popup.
                    checkAndTriggerApprovalTask(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
                    PerformanceUIUtil.setEL("#{pageFlowScope.pEligible}",
                                            "false");
                    DCIteratorBinding workers =
                        getBindingsForDCB().findIteratorBinding("WorkerListVOIterator");

                    refreshData(workers);
                    AdfFacesContext.getCurrentInstance().addPartialTarget(perfDocTable);
                    PatternsPublicUtil.invokePopup(getCondMetConfirmationPopup(),
                                                   null);
                }

            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving handleInputMeetingHeldEvent method",
                             AppsLogger.FINER);
        }
    }

    /**
     * Passes the selected template periods and the person ids of the selected workers
     * to the manager overview application module as filter values.
     */
    private void setFilterValues() {
        DCBindingContainer bindingContainer =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCDataControl mgrOverviewDC =
            bindingContainer.findDataControl("ManagerOverviewUIAMDataControl");
        ManagerOverviewUIAMImpl mgrOverviewAM =
            (ManagerOverviewUIAMImpl)mgrOverviewDC.getDataProvider();
        String workerIdList = "";
        if (mgrOverviewAM != null) {
            // The input value of WorkerList11 holds selected indexes into the list binding. Each
            // index is resolved to its row and the PersonId1 values are joined with commas; for
            // example, indexes 0 and 2 for persons 300 and 305 give "300,305". With no selection
            // the module's filters are left as they were.
            int[] workerList =
                (int[])TalentUIUtil.evaluateEL("#{bindings.WorkerList11.inputValue}");
            if (workerList != null) {
                for (int workerId : workerList) {
                    JUCtrlListBinding allWorkers =
                        (JUCtrlListBinding)TalentUIUtil.evaluateEL("#{bindings.WorkerList11}");
                    Row rw = allWorkers.getRowAtRangeIndex(workerId);
                    if (workerIdList.equals("")) {
                        workerIdList = rw.getAttribute("PersonId1").toString();
                    } else {
                        workerIdList +=
                                "," + rw.getAttribute("PersonId1").toString();
                    }
                }
                mgrOverviewAM.setFilterValues((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTemplatePeriodIds}"),
                                              workerIdList);
            }
        }

    }

    /**
     * Submits a worker's performance document for approval and refreshes the worker list.
     * @param dialogEvent
     */
    public void submitApproval(DialogEvent dialogEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering  submitApproval Action listener method in MgrDirectsEvaluationBean",
                             AppsLogger.FINER);
        }
        Long evaluationId =
            (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
        DCBindingContainer bindingContainer =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCDataControl dc =
            bindingContainer.findDataControl("SubmitTrackApproveUIAMDataControl");
        SubmitTrackApproveUIAMImpl am =
            (SubmitTrackApproveUIAMImpl)dc.getDataProvider();
        // setEvaluationRow points the approval module at the evaluation in pEvaluationId before
        // submitWorkerPerfDoc runs.
        am.setEvaluationRow(evaluationId.longValue());
        DCDataControl mgrOverviewDC =
            bindingContainer.findDataControl("ManagerOverviewUIAMDataControl");
        ManagerOverviewUIAMImpl mgrOverviewAM =
            (ManagerOverviewUIAMImpl)mgrOverviewDC.getDataProvider();
        // The header and adhoc records are read before submission and recreated only after a
        // successful submit and commit, the same pattern as invokeSubmitApproval.
        HashMap record = mgrOverviewAM.getOverviewHeaderRecord();
        HashMap adhocDocRecord = mgrOverviewAM.getAdhocDocumentRecord();
        BindingContainer bindings = PerformanceUIUtil.getBindings();
        OperationBinding operationBinding =
            bindings.getOperationBinding("submitWorkerPerfDoc");

        Boolean isExecutedSuccessfully =
            (Boolean)operationBinding.execute();

        if (Boolean.TRUE.equals(isExecutedSuccessfully)) {
            PerformanceUIUtil.invokeEL("#{bindings.CommitSubmitApproval.execute}");
            PerformanceUIUtil.setEL("#{pageFlowScope.isEligibleForSubmit}",
                                    false);
            PerformanceUIUtil.setEL("#{pageFlowScope.isEligibleForTrackApproval}",
                                    true);
            mgrOverviewAM.createOverviewHeaderRecord(record);
            mgrOverviewAM.createAdhocDocumentRecord(adhocDocRecord);
            // Filter values are sent to the module again before the worker refresh.
            setFilterValues();
            DCIteratorBinding workers =
                getBindingsForDCB().findIteratorBinding("WorkerListVOIterator");
            refreshData(workers);
            AdfFacesContext.getCurrentInstance().addPartialTarget(perfDocTable);
            PatternsPublicUtil.invokePopup(getApprConfirmPopup(), null);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving  submitApproval Action listener method in MgrDirectsEvaluationBean",
                             AppsLogger.FINER);
        }
    }

    /**
     * Loads the template period filter lists and opens the filter popup.
     */
    @Override
    public void showFilters(ActionEvent event) {
        ArrayList<HashMap> pdSelectItemsRaw =
            (ArrayList<HashMap>)TalentUIUtil.evaluateEL("#{pageFlowScope.pdSelectItemsRaw}");
        // initTemplatePeriodFilterList runs before the lookup iterator is read.
        TalentUIUtil.invokeEL("#{bindings.initTemplatePeriodFilterList.execute}");
        pdSelectItemsRaw = new ArrayList<HashMap>();

        DCIteratorBinding tmplPeriodsInitial =
            getBindingsForDCB().findIteratorBinding("MgrOrgTemplatePeriodInfoLookupVOIterator");
        RowSet rs =
            tmplPeriodsInitial.getViewObject().getRowSet();
        // The row set is reset so that reading starts from the first row. At most eleven maps are
        // built, because the loop still runs once ten are stored.
        rs.reset();
        while (rs.hasNext() && pdSelectItemsRaw.size() <= 10) {
            HashMap m = new HashMap();
            Row r = rs.next();
            m.put("CustomaryName", r.getAttribute("CustomaryName"));
            m.put("TmplPeriodId", r.getAttribute("TmplPeriodId"));
            // NominalToDate is stored as formatted text, not as a Date.
            if (r.getAttribute("NominalToDate") != null) {
                m.put("NominalToDate",
                      getFormattedDate((Date)r.getAttribute("NominalToDate")));
            }
            pdSelectItemsRaw.add(m);
        }
        TalentUIUtil.setEL("#{pageFlowScope.pdSelectItemsRaw}",
                           pdSelectItemsRaw);

        DCIteratorBinding tmplPeriods =
            getBindingsForDCB().findIteratorBinding("MgrOrgTemplatePeriodFilterVOIterator");
        tmplPeriods.executeQuery();
        PatternsPublicUtil.invokePopup(getFilterPopup(), null);
    }

    /**
     * Method to return the list of applied performance document filters.
     * @return
     */
    @Override
    public ArrayList<HashMap> getPerfDocFilters() {
        ArrayList<HashMap> pdFilters = new ArrayList<HashMap>();
        new HashMap();
        ArrayList selectedPDs =
            (ArrayList)TalentUIUtil.evaluateEL("#{pageFlowScope.pPerfDocFilters}");
        // Returns the list held in page flow scope itself, or null when none is stored.
        pdFilters = selectedPDs;
        return pdFilters;
    }

    /**
     * Returns the number of filters that have been selected to limit the list of performance documents
     * @return
     */
    public int getSelectedPerfDocumentCount() {
        int count = 0;
        ArrayList<HashMap> selectedPDs =
            (ArrayList<HashMap>)TalentUIUtil.evaluateEL("#{pageFlowScope.pPerfDocFilters}");
        if (selectedPDs != null) {
            count = selectedPDs.size();
        }
        return count;
    }

    /**
     * Removes the selected list filter and refresh the list of people listed for the associated manager.
     * @param event
     */
    @Override
    public void removeFilter(ActionEvent event) {
        String filterType =
            (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pFilterType}");
        // Each filter type clears its own binding. For the terminated filter, calling
        // clickIncludeTerminatedChkbox with null compares an empty new value with a null old one,
        // treats them as different, leaves the binding as "false" and reapplies the terminated
        // filter.
        if ("WORKER_FILTER".equals(filterType)) {
            TalentUIUtil.setEL("#{bindings.WorkerName21.inputValue}", null);
        } else if ("DOC_STATUS_FILTER".equals(filterType)) {
            TalentUIUtil.setEL("#{bindings.DocumentStatus1.inputValue}", null);
        } else if ("INCLUDE_TERM_FILTER".equals(filterType)) {
            TalentUIUtil.setEL("#{bindings.IncludeTerminateWorker.inputValue}",
                               "false");
            clickIncludeTerminatedChkbox(null);
        }

        // The overview filters are applied again after any filter type, including an unknown one.
        Boolean newFiltersApplied =
            (Boolean)TalentUIUtil.invokeEL("#{bindings.applyManagerOverviewFilters.execute}");
        if (newFiltersApplied) {
            AdfFacesContext.getCurrentInstance().addPartialTarget(workersListView);
        }
    }

    /**
     * Returns the worker list batch size from the manager overview application module, 5 if none is set.
     * @return
     */
    public Integer getWorkerListBatchSize() {
        Integer batchSize = 5;
        DCBindingContainer bindingContainer =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCDataControl dc = bindingContainer.findDataControl("ManagerOverviewUIAMDataControl");
        ManagerOverviewUIAMImpl am = (ManagerOverviewUIAMImpl)dc.getDataProvider();
        batchSize = am.getWorkerListBatchSize();
        if(batchSize == null){
            batchSize = 5;
        }
        return batchSize;
    }






    /**
     * Removes the entry whose TemplatePeriodId matches TmplPeriodIdToRemove from pPerfDocFilters,
     * then rebuilds selectedPerfDocuments and the comma list for SelectedTemplatePeriodIds from
     * what remains. Example: filters 11, 12 and 13 with 12 removed give "11,13".
     */
    @Override
    public void removeSelectedPerfDocument(ActionEvent event){
        ArrayList<HashMap> selectedPDs = (ArrayList)TalentUIUtil.evaluateEL("#{pageFlowScope.pPerfDocFilters}");
        Long tmplPeriodId = (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.TmplPeriodIdToRemove}");

        if( tmplPeriodId != null && selectedPDs != null && selectedPDs.size() > 0){
            int idx  =-1;  //Array Index.
            for(HashMap m:selectedPDs){
               idx++;
               if ( tmplPeriodId.longValue() == ((Long)m.get("TemplatePeriodId")).longValue()){
                   break;
               }
            }
            if(idx < selectedPDs.size()){
                selectedPDs.remove(idx);
                //push the updated list back
                TalentUIUtil.setEL("#{pageFlowScope.pPerfDocFilters}", selectedPDs);
                //now set the Flat Array.
                String tmplPeriodIds = "";
                ArrayList<Long> selectedPerfDocuments  = new ArrayList<Long>();
                for(HashMap m:selectedPDs){
                    selectedPerfDocuments.add((Long)m.get("TemplatePeriodId"));
                    if(!tmplPeriodIds.equals("")){
                        tmplPeriodIds = tmplPeriodIds + "," +(Long.toString((Long)m.get("TemplatePeriodId")));
                    }else{
                        tmplPeriodIds = Long.toString((Long)m.get("TemplatePeriodId"));
                    }
                }
                TalentUIUtil.setEL("#{pageFlowScope.selectedPerfDocuments}", selectedPerfDocuments);
                TalentUIUtil.setEL("#{bindings.SelectedTemplatePeriodIds.inputValue}", tmplPeriodIds);
                //apply Filters
                Boolean newFiltersApplied = (Boolean)TalentUIUtil.invokeEL("#{bindings.applyManagerOverviewFilters.execute}");
                if ((newFiltersApplied != null) && (newFiltersApplied == true)) {
                                 AdfFacesContext.getCurrentInstance().addPartialTarget(workersListView);
                                 }
                //refresh the iterator to pop and redraw the shuttle
                AdfFacesContext.getCurrentInstance().addPartialTarget(selectedPDIterator);
            }
        }
    }



    @Override
    public void applyFilters(ActionEvent event){
        String tmplPeriodIds = "";
        ArrayList<Long> selectedPerfDocuments = (ArrayList)TalentUIUtil.evaluateEL("#{pageFlowScope.selectedPerfDocuments}");
        Boolean newFiltersApplied = false;

        // More than four selected documents stops here with the maximum message. For example, five
        // selections show the message and leave the filters unchanged.
        if(selectedPerfDocuments != null && selectedPerfDocuments.size() > 4){
            String msg = PerformanceUIUtil.getMessage("HRA:::HRA_PD_MAXIMUM");
            TalentUIUtil.setEL("#{pageFlowScope.message}",msg);
            PatternsPublicUtil.invokePopup(this.getMessagePopup(), null);
            return;
        }

        // Example: selections 11 and 12 give "11,12", which is stored both in pTemplatePeriodIds
        // and in the SelectedTemplatePeriodIds binding.
        if(selectedPerfDocuments != null){
            for(Long l:selectedPerfDocuments){
                if(!tmplPeriodIds.equals("")){
                    tmplPeriodIds = tmplPeriodIds + "," +(Long.toString(l));
                }else{
                    tmplPeriodIds = Long.toString(l);
                }

            }
            TalentUIUtil.setEL("#{pageFlowScope.pTemplatePeriodIds}",tmplPeriodIds);

            TalentUIUtil.setEL("#{bindings.SelectedTemplatePeriodIds.inputValue}", tmplPeriodIds);

            // force the workers list to process the updates to selected Performance Docs
            if( event != null)
                event.getComponent().processUpdates(FacesContext.getCurrentInstance());

            //pPerfDocFilters
            if(!tmplPeriodIds.isEmpty()){
                // getTmplPeriodInfo is called only for a non-empty list. An empty, non-null list
                // leaves pPerfDocFilters as it was.
                ArrayList<HashMap> pdInfo = (ArrayList)TalentUIUtil.invokeEL("#{bindings.getTmplPeriodInfo.execute}");
                TalentUIUtil.setEL("#{pageFlowScope.pPerfDocFilters}", pdInfo);
            }

            AdfFacesContext.getCurrentInstance().addPartialTarget(selectedPDIterator);

        }else{
            // A null selection clears the binding, the selection list and the applied filter list.
            TalentUIUtil.setEL("#{bindings.SelectedTemplatePeriodIds.inputValue}", "");
            TalentUIUtil.setEL("#{pageFlowScope.selectedPerfDocuments}", new ArrayList());
            TalentUIUtil.setEL("#{pageFlowScope.pPerfDocFilters}", new ArrayList());
            AdfFacesContext.getCurrentInstance().addPartialTarget(selectedPDIterator);
        }
        // Called for its effect of filling the bindings field, which the loop below reads
        // directly.
        getBindingsForDCB();
        // Same index-to-PersonId1 conversion as in setFilterValues, but the result is stored in
        // the WorkerIdList binding.
        int[] workerList=(int[]) TalentUIUtil.evaluateEL("#{bindings.WorkerList11.inputValue}");

        if( workerList != null) {
            String workerIdList="";
            for ( int workerId : workerList)
            {
                 JUCtrlListBinding allWorkers = (JUCtrlListBinding)bindings.get("WorkerList11");
                 Row rw =allWorkers.getRowAtRangeIndex(workerId);
                 if (workerIdList.equals(""))
                     workerIdList = rw.getAttribute("PersonId1").toString();
                 else
                 workerIdList = workerIdList + ","+rw.getAttribute("PersonId1").toString();
             }

             TalentUIUtil.setEL("#{bindings.WorkerIdList.inputValue}", workerIdList);
             }

        //apply Filters
        newFiltersApplied = (Boolean)TalentUIUtil.invokeEL("#{bindings.applyManagerOverviewFilters.execute}");
        if (newFiltersApplied) {
            AdfFacesContext.getCurrentInstance().addPartialTarget(workersListView);
        }
        // Pending data control changes are committed before the popup is hidden, as
        // closeFilterPopup also does.
        DCBindingContainer dcBCon =
                    (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        if (dcBCon != null){
            if (dcBCon.getDataControl().isTransactionModified()) {
                dcBCon.getDataControl().commitTransaction();
            }
        }
        getFilterPopup().hide();
    }


    /**
     * Works with a null event: the new value is then empty and the old one null, which counts as a
     * change. A non-empty new value is written to the binding, and whenever the values differ the
     * filter is reapplied and the worker filter re-rendered.
     */
    public void clickIncludeTerminatedChkbox(ValueChangeEvent valueChangeEvent) {
            String newValue = "";
            String oldValue = null;

    if (valueChangeEvent != null && valueChangeEvent.getNewValue() != null) 
          newValue = valueChangeEvent.getNewValue().toString();
    if (valueChangeEvent != null && valueChangeEvent.getOldValue() != null)
          oldValue = valueChangeEvent.getOldValue().toString();
    
           if (!newValue.equals(oldValue)) {
                   
             if (!"".equals(newValue)) {                
                    TalentUIUtil.setEL("#{bindings.IncludeTerminateWorker.inputValue}", newValue);
                    }
             TalentUIUtil.invokeEL("#{bindings.applyIncludeTerminatedFilter.execute}");
             AdfFacesContext.getCurrentInstance().addPartialTarget(workerFilter);
            }
    }

    @Override
    public void selectPerfDocFilters(ActionEvent event){

        // Merges newlySelectedPDs into both the choices list pdSelectItemsRaw and the list of
        // selected ids.
        ArrayList<HashMap> newPDs = (ArrayList)TalentUIUtil.evaluateEL("#{pageFlowScope.newlySelectedPDs}");
        ArrayList<HashMap> pdList = (ArrayList)TalentUIUtil.evaluateEL("#{pageFlowScope.pdSelectItemsRaw}");
        ArrayList<Long> selectedPerfDocuments = (ArrayList)TalentUIUtil.evaluateEL("#{pageFlowScope.selectedPerfDocuments}");
        if (selectedPerfDocuments == null){ // create the list when it is not yet in scope
            selectedPerfDocuments =  new ArrayList<Long>();
        }
        if(newPDs != null && newPDs.size() > 0  && pdList != null){
            //if one of the new PD ids is not in the PdList, add it to the list
            boolean found = false;
            Long tmplPeriodId = null;
            Long newTmplPeriodId = null;
            // An item missing from pdSelectItemsRaw is copied with its NominalToDate turned into
            // formatted text, the same form that showFilters stores.
            for(HashMap newItem:newPDs){
                newTmplPeriodId = (Long)newItem.get("TmplPeriodId");

                found = false;
                for(HashMap selectItem:pdList){
                    tmplPeriodId = (Long)selectItem.get("TmplPeriodId");
                    if (tmplPeriodId != null && newTmplPeriodId != null ){
                        if ( tmplPeriodId.longValue() ==  newTmplPeriodId.longValue()){
                            found = true;
                        }
                    }
                }
                if(!found){
                 //create copy of HashMap to push it to pdList
                    HashMap m  =new HashMap(newItem);
                    if( m.get("NominalToDate") != null)
                        m.put("NominalToDate",this.getFormattedDate((Date)m.get("NominalToDate")));
                    pdList.add(m);
                    TalentUIUtil.setEL("#{pageFlowScope.pdSelectItemsRaw}", pdList);
                }

                // Every new item's id is added here, whether or not it was already in pdList,
                // unless selectedPerfDocuments already holds it.
                if (!selectedPerfDocuments.contains((Long)newItem.get("TmplPeriodId")))
                    selectedPerfDocuments.add((Long)newItem.get("TmplPeriodId"));
            }
            // The id list is stored only when there were new items. The popup is hidden either
            // way.
            TalentUIUtil.setEL("#{pageFlowScope.selectedPerfDocuments}", selectedPerfDocuments);
        }
        getSelectPerfDocPopup().hide();
    }

    @Override
    public void clickPerfDocCheckBox(ValueChangeEvent event){
        ArrayList<HashMap> selectedPDs =  (ArrayList)TalentUIUtil.evaluateEL("#{pageFlowScope.newlySelectedPDs}");
        if (selectedPDs == null){
            selectedPDs =new ArrayList<HashMap>();
        }
        Long tmplPeriodId =  (Long)TalentUIUtil.evaluateEL("#{pdFilterRow.TmplPeriodId}");

        // Finds the existing entry for the row's TmplPeriodId, if there is one.
        boolean found = false;
        int arrayIndex = -1;
        for(HashMap  m : selectedPDs){
           arrayIndex++;
            // skip entries without an id to avoid a null pointer when moving quickly
            if(m.get("TmplPeriodId") != null && tmplPeriodId != null)
                if(((Long)m.get("TmplPeriodId")).longValue() == tmplPeriodId.longValue()){
                    found = true;
                    break;
                }
        }
        // Checking replaces any existing entry with a fresh one built from pdFilterRow, so the
        // same id is not added twice; unchecking removes the entry. Example: starting from [11],
        // checking 12 gives [11, 12] before sorting, then unchecking 11 gives [12].
        if ((Boolean)event.getNewValue())
        {

            if (found){
                selectedPDs.remove(arrayIndex);
            }
            HashMap selectedPD = new HashMap();
            selectedPD.put("TmplPeriodId", tmplPeriodId);
            selectedPD.put("CustomaryName",  TalentUIUtil.evaluateEL("#{pdFilterRow.CustomaryName}"));
            selectedPD.put("NominalToDate",  TalentUIUtil.evaluateEL("#{pdFilterRow.NominalToDate}"));
            selectedPDs.add(selectedPD);

        }else
        {
            if (found){
                selectedPDs.remove(arrayIndex);
            }
        }
        // EndDateComparator puts the latest NominalToDate first.
        Collections.sort(selectedPDs, new EndDateComparator());
        TalentUIUtil.setEL("#{pageFlowScope.newlySelectedPDs}", selectedPDs);

    }

    /**
     * Orders maps by NominalToDate in descending order, so a later date sorts before an earlier
     * one. Both maps must hold a Date there; a null value throws NullPointerException.
     */
    class EndDateComparator implements Comparator {

       public int compare(Object object1, Object object2) {
           Date obj1Value = (Date)((HashMap)object1).get("NominalToDate");
           Date obj2Value = (Date)((HashMap)object2).get("NominalToDate");
           return obj2Value.compareTo(obj1Value);
       }

   }


    @Override
    public void closeSelectPerfDocsPopup(ActionEvent actionEvent) {
        getSelectPerfDocPopup().hide();
    }

    @Override
    public void closeFilterPopup(ActionEvent actionEvent){
        DCBindingContainer dcBCon =
                    (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        // Commits any pending data control changes, then hides the popup.
        if (dcBCon != null){
            if (dcBCon.getDataControl().isTransactionModified()) {
                dcBCon.getDataControl().commitTransaction();
            }
        }
        getFilterPopup().hide();
    }
    /**
     * Provides the approval warning message for the worker
     * @return approval warning message
     */
     public String getApprovalWarningMsg() {
            return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_SUBMIT_APPROVAL_WARN");
        }

    /**
     * Binds the meeting held date and sets it to the current local date
     *
     * @param meetingHeldDate
     */
    public void setMeetingHeldDate(RichInputDate meetingHeldDate) {
        this.meetingHeldDate = meetingHeldDate;
        // Runs whenever JSF sets the binding, so the field is reset to today's date in the user's
        // time zone each time.
        meetingHeldDate.setValue(getCurrentLocalDate());
    }

    public RichInputDate getMeetingHeldDate() {
        return meetingHeldDate;
    }

    public String getmeetingConductWarnMsg() {
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_REC_METNG_CONDUCTED");
    }

    public void setGeneratePerfDocPopup(RichPopup generatePerfDocPopup) {
        this.generatePerfDocPopup = generatePerfDocPopup;
    }

    public RichPopup getGeneratePerfDocPopup() {
        return generatePerfDocPopup;
    }

    public void setManagerConfirmationPopup(RichPopup managerConfirmationPopup){
            this.managerConfirmationPopup = managerConfirmationPopup;
    }

    public RichPopup getManagerConfirmationPopup(){
        return managerConfirmationPopup;
    }

    public void setTaskListIterator(UIXIterator taskListIterator) {
             this.taskListIterator = taskListIterator;
         }

         public UIXIterator getTaskListIterator() {
             return taskListIterator;
         }


    /**
     * Same sequence as onWorkersListChange, except that the worker comes from the clicked list row
     * and its assignment, person id and name are also written into the create form's bindings.
     */
    public void onWorkerClick(ActionEvent actionEvent) {

        // Get assignmentId from the worker ListView
        Long workerAssignmentId = (Long)TalentUIUtil.evaluateEL("#{row.AssignmentId}");
        PerformanceUIUtil.setEL("#{pageFlowScope.pRowAssignmentId}",workerAssignmentId);
        PerformanceUIUtil.setEL("#{bindings.WorkerAssignmentId.inputValue}",workerAssignmentId);
        Long personId = (Long)TalentUIUtil.evaluateEL("#{row.PersonId}");
        PerformanceUIUtil.setEL("#{pageFlowScope.pRowPersonId}",personId);
        PerformanceUIUtil.setEL("#{bindings.WorkerId.inputValue}",personId);
        String workerName = (String)TalentUIUtil.evaluateEL("#{row.DisplayName}");
        PerformanceUIUtil.setEL("#{bindings.WorkerName.inputValue}",workerName);
        PerformanceUIUtil.invokeEL("#{bindings.initWorkersAssignmentManagerVO.execute}");
        BindingContainer bindings = PerformanceUIUtil.getBindings();

                OperationBinding operationBinding = bindings.getOperationBinding("isAdhocTemplateEmpty");
                boolean adhocTemplateLovEmpty = (Boolean)operationBinding.execute();
                PerformanceUIUtil.setEL("#{pageFlowScope.pAdhocTemplateLovEmpty}",adhocTemplateLovEmpty);

        PerformanceUIUtil.setEL("#{pageFlowScope.pCreate}",false);

        PerformanceUIUtil.setEL("#{pageFlowScope.pIncludeWorker}",false);
            PerformanceUIUtil.invokeEL("#{bindings.resetAdhocDocumentCreateVOFields.execute}");
        // Make the show manager as true
        PerformanceUIUtil.setEL("#{pageFlowScope.showManagerName}",true);
        AdfFacesContext.getCurrentInstance().addPartialTarget(getCreateAdhocForm());
        AdfFacesContext.getCurrentInstance().addPartialTarget(getCreateContinueButton());
       }



    /**
     * invokeSubmitApproval event listener to submit approval actions
     * @param pPayLoad
            */
            public void invokeSubmitApproval(HashMap pPayLoad) {
                if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                    AppsLogger.write(this,
                                     "Entering  invokeSubmitApproval event listener method in MgrDirectsEvaluationBean",
                                     AppsLogger.FINER);
                }

                String stepCode = null;
                Long evaluationId = null;
                // Step codes other than FAPPR and SAPPR only set the approval row and read the
                // records. Nothing is submitted for them.
                if (pPayLoad != null) {
                    stepCode = (String)pPayLoad.get("stepCode");
                    evaluationId = (Long)pPayLoad.get("evaluationId");
                }

                /*
                   Steps:
                     1. Invoke submitWorkerPerfDoc method to execute
                     2. On success commit the transaction to DB
                */

                // set the evaluation row corresponding to evaluationId, which would be used for Approval
                DCBindingContainer bindingContainer =
                    (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
                DCDataControl dc =
                    bindingContainer.findDataControl("SubmitTrackApproveUIAMDataControl");
                SubmitTrackApproveUIAMImpl am = (SubmitTrackApproveUIAMImpl)dc.getDataProvider();
                am.setEvaluationRow(evaluationId.longValue());
                
                // keep the overview header and adhoc document records to restore them after the commit
                DCDataControl mgrOverviewDC = bindingContainer.findDataControl("ManagerOverviewUIAMDataControl");
                ManagerOverviewUIAMImpl mgrOverviewAM = (ManagerOverviewUIAMImpl)mgrOverviewDC.getDataProvider();
                HashMap record = mgrOverviewAM.getOverviewHeaderRecord();
                HashMap adhocDocRecord = mgrOverviewAM.getAdhocDocumentRecord();
                
                BindingContainer bindings = PerformanceUIUtil.getBindings();


                if ("FAPPR".equals(stepCode) || "SAPPR".equals(stepCode)) {
                    TalentUIUtil.setEL("#{pageFlowScope.pCurrentStepCode}", stepCode);

                    // invoking submitWorkerPerfDoc method
                    OperationBinding operationBinding =
                        bindings.getOperationBinding("submitWorkerPerfDoc");
                    // The step code is passed to submitWorkerPerfDoc as pApprovalStepCode.
                    // submitApproval runs the same operation without setting this parameter.
                    operationBinding.getParamsMap().put("pApprovalStepCode", stepCode);
                    Boolean isExecutedSuccessfully = (Boolean)operationBinding.execute();

                    // Checking execution status
                    if (Boolean.TRUE.equals(isExecutedSuccessfully)) {
                        PerformanceUIUtil.invokeEL("#{bindings.CommitSubmitApproval.execute}");
                        //after performing approval, Submit and Approve buttons are disabled
                        PerformanceUIUtil.setEL("#{pageFlowScope.isEligibleForSubmit}", false);
                        PerformanceUIUtil.setEL("#{pageFlowScope.isEligibleForTrackApproval}",
                                                true);
                        // restore the saved records so the page data is refreshed
                        mgrOverviewAM.createOverviewHeaderRecord(record);
                        mgrOverviewAM.createAdhocDocumentRecord(adhocDocRecord);
                        // Maintain the previous page details
                        setFilterValues();
                        DCIteratorBinding workers = getBindingsForDCB().findIteratorBinding("WorkerListVOIterator");
                        refreshData(workers);
                    }
                }
                if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                    AppsLogger.write(this,
                                     "Leaving  invokeSubmitApproval event listener method in MgrDirectsEvaluationBean",
                                     AppsLogger.FINER);
                }
            }

 /**
     * When the user clicks the Done button, close the main task
     * 
     * @param actionEvent
     */
    public void handleDoneAction(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleDoneAction action listener method",
                             AppsLogger.FINER);
        }
        PerformanceUIUtil.invokeEL("#{bindings.closeMainTask.execute}");
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleDoneAction action listener method",
                             AppsLogger.FINER);
        }
    }
    
    /**
     * return the user local date
     *
     * @return
     */
    public Date getCurrentLocalDate(){
        // Shifts the current instant by the difference between the user's zone offset and the
        // server's default zone offset, then formats it in the server zone, which gives the date
        // as seen in the user's zone. Example: with a UTC server, a UTC+5:30 user and 22:00 UTC,
        // the difference is 19,800,000 ms and the shifted time formats as the next day.
        Calendar cal = Calendar.getInstance();
        long date = cal.getTimeInMillis();
        TimeZone uptz = TimeZone.getTimeZone(ApplSessionUtil.getTimeZone());       
        TimeZone crtz = TimeZone.getDefault();
        int uptzoff = uptz.getOffset(date);
        int crtzoff = crtz.getOffset(date);
        int diff = uptzoff - crtzoff;
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        return Date.valueOf(sdf.format(date+diff));
    }
    
    /**
       * Handler method to redirect user to setup and administration page
       * on a poll event
       * @param pollEvent
       */
     public void respPageRedirectListener(PollEvent pollEvent) {
             // Builds the target by cutting the last six characters off the ORA_HCM_UI external
             // endpoint and appending the setup deep link path. Any exception, including one from
             // a null or too short endpoint, is caught and ignored, so the page stays where it is.
             try {
                     String endpointUrl = EndPointProvider.getExternalEndpointByModuleShortName("ORA_HCM_UI");
                     String finalUrl = endpointUrl.substring(0, endpointUrl.length() - 6) + "/fndSetup/faces/deeplink?objType=EVALUATE_PERFORMANCE";
                     FacesContext.getCurrentInstance().getExternalContext().redirect(finalUrl);
             } catch (Exception e) {
             }
     }
}
