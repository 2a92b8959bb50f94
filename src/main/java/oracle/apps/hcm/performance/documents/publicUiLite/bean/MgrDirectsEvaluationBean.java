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

public class MgrDirectsEvaluationBean extends EvaluationsBaseBean {
    private RichSelectManyChoice workerLOV;

    private RichPanelFormLayout createAdhocForm;

    private String sDelimiter = ": ";

    private RichPanelLabelAndMessage templateNameComponent;

    private RichPoll pollRedirectBinding;

    private RichPopup pdCreateGoalPlanErrorPopup;

    private static final String STYLE_PERF_DOC_COMPLETE = "background-color:#B0B0B0;";
    private static final String STYLE_PERF_DOC_NOT_COMPLETE = "background-color:#E0E0E0;";
    private static final String STYLE_TASK_INFO_BOLD = "font-weight:bold;color:#4D4D4D;";
    private static final String STYLE_TASK_INFO_GREYED = "font-weight:normal;color:#B3B3B3;";
    private static final String STYLE_ACTION_BUTTON_WHITE = "width:150px;color:gray;background:white;border-radius:4px;border-color:#E3EAF6;border-width:2px;";
    private static final String STYLE_ACTION_BUTTON_GRAY = "width:150px;color:white;background:#0069AD;border-radius:4px;border-color:#E3EAF6;border-width:2px;";

    private Object[] workerFilterValues;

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

    public void handleConfirmCondMeetingHeldEvent(DialogEvent dialogEvent) {
        AdfFacesContext.getCurrentInstance().addPartialTarget(workerPerfDocListView);    
    }
    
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
        // Pushes the submitted worker selection into the model before the bindings below are read.
        // Without this, WorkerAssignmentId and WorkersList would still hold the previous worker's
        // values.
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());

        Long workerAssignmentId = 
            (Long)PerformanceUIUtil.evaluateEL("#{bindings.WorkerAssignmentId.inputValue}");
        PerformanceUIUtil.setEL("#{pageFlowScope.pRowAssignmentId}",workerAssignmentId);        
        Long workerId = 
            (Long)PerformanceUIUtil.evaluateEL("#{bindings.WorkersList.inputValue}");
        PerformanceUIUtil.setEL("#{pageFlowScope.pRowPersonId}",workerId);        
        // Runs after pRowAssignmentId and pRowPersonId are set, because the operation reads them
        // from pageFlowScope. Reordering it would initialise the manager data for the previously
        // selected worker.
        PerformanceUIUtil.invokeEL("#{bindings.initWorkersAssignmentManagerVO.execute}");
        BindingContainer bindings = PerformanceUIUtil.getBindings();

        //Check for adhoc template
        OperationBinding operationBinding = bindings.getOperationBinding("isAdhocTemplateEmpty");
        // The operation returns a boxed Boolean. Unboxing throws a NullPointerException if it
        // returns null.
        boolean adhocTemplateLovEmpty = (Boolean)operationBinding.execute();
        PerformanceUIUtil.setEL("#{pageFlowScope.pAdhocTemplateLovEmpty}", adhocTemplateLovEmpty);

        PerformanceUIUtil.setEL("#{pageFlowScope.pCreate}", false);
        PerformanceUIUtil.setEL("#{pageFlowScope.pIncludeWorker}", false);        
        PerformanceUIUtil.invokeEL("#{bindings.resetAdhocDocumentCreateVOFields.execute}");
        PerformanceUIUtil.setEL("#{pageFlowScope.showManagerName}", true);
        // Both the form and the continue button are re-rendered so the reset fields and the new
        // pCreate, pIncludeWorker and showManagerName flags show in the same request.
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
        // The create fields are reset before the review period is defaulted. In the reverse order
        // the reset would wipe the defaulted period.
        PerformanceUIUtil.invokeEL("#{bindings.resetAdhocDocumentCreateVOFields.execute}");
        PerformanceUIUtil.invokeEL("#{bindings.setAdhocDocumentCreateVOReviewPeriod.execute}");
        PerformanceUIUtil.setEL("#{pageFlowScope.showManagerName}", false);
        // Cleared here so that an empty-template state left from an earlier worker selection does
        // not carry into a new create.
        PerformanceUIUtil.setEL("#{pageFlowScope.pAdhocTemplateLovEmpty}", false);
        
        Long loggedInPersonid = (Long) PerformanceUIUtil.evaluateEL("#{bindings.LoggedInPersonId.inputValue}");
        PerformanceUIUtil.setEL("#{pageFlowScope.pManagerIdNew}", loggedInPersonid);
        // Opened last so that every pageFlowScope flag and the manager id are already in place
        // when the popup renders.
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
        // Restores the same flag state that invokeAddAdhocEvaluation sets, so the popup opens
        // clean the next time.
        PerformanceUIUtil.setEL("#{pageFlowScope.pCreate}", true);
        PerformanceUIUtil.setEL("#{pageFlowScope.pIncludeWorker}", false);
        PerformanceUIUtil.setEL("#{pageFlowScope.showManagerName}", false);
        // Submitted values are cleared before the form is re-rendered. Otherwise stale user input
        // would be redisplayed over the reset model values.
        clearPopupComponentSubmittedValues();        
        AdfFacesContext.getCurrentInstance().addPartialTarget(getCreateAdhocForm());
        PerformanceUIUtil.invokeEL("#{bindings.resetAdhocDocumentCreateVOFields.execute}");
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving cancelAdhocCreateDocument method", AppsLogger.FINER);
        }
    }
    
    /**
     * May be called with a null event so that filters can be reapplied directly from code. Model
     * updates are processed only when an event is present.
     */
    public void onFilterReviewPeriodChange(ValueChangeEvent valueChangeEvent){
        if (valueChangeEvent != null){
          valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());  
        }
        // Unboxed in the if below, so a null result from the operation throws. The workers list is
        // repainted only when new filters were actually applied.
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
    
    /**
     * Handles a one-shot poll used to redirect once the page is showing. A null pValidManagerFlow
     * is treated as valid and leads to the deep link. Only an explicit FALSE closes the main task.
     */
    public void pollRedirectListener(PollEvent pollEvent) {
        //Stop the poll.
        this.getPollRedirectBinding().setInterval (-1);
       Boolean isValidFlow = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pValidManagerFlow}");
        if(isValidFlow != null && isValidFlow.equals(Boolean.FALSE)){
            FacesContext fc = FacesContext.getCurrentInstance();
            ELContext elc = fc.getELContext();
            ExpressionFactory ef = fc.getApplication().getExpressionFactory();            
            // Resolves the closeMainTask action binding through EL. The cast fails if the binding
            // is not a JUCtrlActionBinding, and invoke throws if the binding is missing from the
            // page definition.
            ValueExpression valExp = ef.createValueExpression(elc, "#{bindings.closeMainTask}", Object.class);
            JUCtrlActionBinding methodBinding = (JUCtrlActionBinding)valExp.getValue(elc);
            methodBinding.invoke();
        }else{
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
        // Clears the generate popup's component state so that values from an earlier open are not
        // shown again.
        ResetUtils.reset(getGeneratePerfDocPopup());    
    }

    public void setPdCreateGoalPlanErrorPopup(RichPopup pdCreateGoalPlanErrorPopup) {
        this.pdCreateGoalPlanErrorPopup = pdCreateGoalPlanErrorPopup;
    }

    public RichPopup getPdCreateGoalPlanErrorPopup() {
        return pdCreateGoalPlanErrorPopup;
    }
    
    /**
     * Step codes of the evaluation task flow. ANY works as a wildcard code, not as a real step.
     */
    private enum StepCode { CONFCRIT, WSEVAL, MGREVAL, MNG_PCPN_FEEDBACK, SHRPDOC, FF, NXTPG, CONDMET, FAPPR, SAPPR, ANY };
    
    /**
     * Per-step states. The COMP variants separate completed steps by whether the evaluation stays
     * editable or was bypassed.
     */
    private enum StepStatus {
        NOTSTR, READY, INPROG, COMP, COMP_EVAL_READONLY, COMP_EVAL_EDITABLE, COMP_BYPASSED, WORKER_DOC_TRFD, PD_NOT_CREATED
        };
	
    private Boolean isAction = false;   
    private Boolean isWkrTrfd;
    private String delimiter = ": ";
	private HashMap taskProperties = null;
	private HashMap nextTaskProperties = null;
	/**
	 * Keyed by two Long ids, outer then inner, giving the property map for that pair. It stays
	 * null until populated.
	 */
	private HashMap<Long, HashMap<Long, HashMap>> cachedNextTaskProperties= null;
	private HashMap currentTaskProperties = null;
	private HashMap<Long, HashMap<Long, HashMap>> cachedCurrentTaskProperties= null;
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
    /**
     * Public and mutable, so pages can read and write entries directly through EL via getWorkerId.
     */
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

    /**
     * Recomputed on every call, so any value passed to setIsWkrTrfd is overwritten. It is true
     * only when both the session user's person id and the current row's EvalMgrId are known and
     * differ. If either is null the result is false.
     */
    public Boolean getIsWkrTrfd() {
        isWkrTrfd = Boolean.FALSE;
        
        Long loggedInMgrId = HcmSessionUtil.getUserPersonId();
        Long evalMgrId = (Long) TalentUIUtil.evaluateEL("#{row.EvalMgrId}");
        
        // Compares with longValue() instead of == on the Long objects. Boxed Longs outside the
        // small cached range are distinct instances, so == would report a mismatch even for equal
        // ids.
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
    
	protected DCIteratorBinding getItrtBindings(String binding) {
		DCIteratorBinding outIterBinding = null;
		outIterBinding = this.getBindingsForDCB().findIteratorBinding(binding);
		return outIterBinding;
	}

    private BindingContainer bindings;
    
    /**
     * Resolves #{bindings} once and caches it for the life of the bean. If the bean outlives a
     * request, later calls return the first container, not the current page's one. getBindings, by
     * contrast, resolves the current entry on every call.
     */
    @Override
    public DCBindingContainer getBindingsForDCB() {
        if (this.bindings == null) {
                FacesContext fc = FacesContext.getCurrentInstance();
                bindings =
                (DCBindingContainer)fc.getApplication().evaluateExpressionGet(fc,
                                                                              "#{bindings}",
                                                                              DCBindingContainer.class);
        }
        // The cast is valid only because the field is assigned from a DCBindingContainer in the
        // branch above.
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
			// Copies the editor's value into pSharingComments each time the component is bound,
			// before the field is stored. A null component throws here.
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

}
