/*
 * Backs the performance document overview and its actions menu. The navigation handlers pass
 * parameters in one of two ways. Some write them into request scope and fire a navigation outcome.
 * Others put a pageTaskFlowId and a semicolon-separated paramsList into pageFlowScope and then
 * execute the openPerformanaceMainTask binding. actionButtonListener uses the document status, the
 * per-step evaluation statuses from the WorkerDocumentUIAMImpl module and task-flow privilege
 * checks to write p*Enabled flags into pageFlowScope. The getIs*Disabled getters read those flags
 * back and also require the logged-in person to be pManagerId, so the listener must run before
 * those buttons can show as enabled. Task labels are built by getFormattedName, getFormattedDate
 * and getTransText, and getTransText caches translated text in a pageFlowScope map.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputDate;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.ui.components.PanelSectionEditComponent;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.common.core.HcmSessionUtil;
import oracle.apps.hcm.people.contextualInfo.ADFUtil;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.WorkerDocumentUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.GoalUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.javatools.resourcebundle.BundleFactory;
import oracle.jbo.Row;

import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * Backing bean for the performance document overview and its document actions.
 */
public class BaseOverviewBean extends PerformanceBasebean {
	
	/**
	 * Popup that actionButtonListener opens in non-mobile shells, aligned just after the start of
	 * the component that fired the action.
	 */
	private RichPopup actionsMenuPopup;

	private PanelSectionEditComponent panelSection;
	private RichInputDate docStartDate;

	private RichInputDate docEndDate;
	private Boolean isReopenDisabled;
	private Boolean isCompleteDisabled;

	private Boolean isCancelDisabled;
	private Boolean isResetDisabled;
	private RichCommandButton reopenButton;

	private RichCommandButton completeButton;
	private RichCommandButton cancelPerformanceDocumentButton;
	private RichCommandButton resetPerformanceDocumentButton;
	/**
	 * In the simpleMobile shell, the client ids of this pane and of massActionsPerfPanel are
	 * handed to the ActionMenuJS script to animate the action panel in and out.
	 */
	private RichPanelGroupLayout actionGlassPerfPane;

	/**
	 * Panel that is added as a partial target after the mobile action panel script runs, so it is
	 * repainted in the same response.
	 */
	private RichPanelGroupLayout massActionsPerfPanel;
	private String massActionsPerfClientId;
	private String actionGlassPerfPaneId;
	private Boolean isResetManagerDisabled;
	private Boolean isDeleteDisabled;
	private Boolean isRestoreDisabled;
	private Boolean isTransferDisabled;
	private Boolean isBypassDisabled;


	/**
	 * Popup opened by deletePerformanceDocument; it shows the text held in warningPopupMessage.
	 */
	private RichPopup deleteWarningPopup;
	private String warningPopupMessage;
	private Boolean isDocumentManager;

	/**
	 * Overwritten on every call to getIdentificationKey, so a value given to the setter lasts only
	 * until the next read.
	 */
	private Long identificationKey;
	/**
	 * Task-flow ids in document#fragment form, used only as arguments to
	 * checkUserHasTaskFlowPrivilege to decide whether a manager action is offered. The transfer
	 * launch in handleNavigateTransferPDAction uses the docUi path without the fragment.
	 */
	private static final String mgrTransferPDFlow =
		"/WEB-INF/oracle/apps/hcm/performance/documents/docUi/flow/MgrTransferPerformanceDocumentFlow.xml#MgrTransferPerformanceDocumentFlow";

	private static final String mgrResetPDFlow =
		"/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrResetEvaluationStatusFlow.xml#MgrResetEvaluationStatusFlow";

	private static final String mgrCancelPDFlow =
		"/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrCancelPerformanceDocumentFlow.xml#MgrCancelPerformanceDocumentFlow";


	private static final String mgrDeletePDFlow =
		"/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrDeletePerformanceDocumentFlow.xml#MgrDeletePerformanceDocumentFlow";

	private static final String mgrCompletePDFlow =
		"/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrCompletePerformanceDocumentFlow.xml#MgrCompletePerformanceDocumentFlow";

	private static final String mgrReopenPDFlow =
		"/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrReopenPerformanceDocumentFlow.xml#MgrReopenPerformanceDocumentFlow";

	private static final String mgrRestorePDFlow =
		"/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrRestorePerformanceDocumentFlow.xml#MgrRestorePerformanceDocumentFlow";

	/**
	 * Page definition name that isLoggedInAsHR passes to checkUserHasRegionPrivilege.
	 */
	private static final String hrAdminPrivilege =
		"oracle.apps.hcm.performance.documents.publicUi.page.AdminAndMonitorWorkAreaPageDef";

	/**
	 * Action handling to navigate to document process.
	 * @param actionEvent Action
	 */
	public void handleNavigateDocumentAction(ActionEvent actionEvent) {

		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this, "Entering handleNavigateDocumentAction",
			                 AppsLogger.FINER);
		}

		/**
                 * RoleTypeCode would be decided based on whether a logged in worker is document worker
                 * or document manager
                 */
		Long loggedInWorkerId = HcmSessionUtil.getUserPersonId();
		// The same pageFlowScope pWorkerId value is later passed as both pWorkerId and pPersonId.
		// Comparing it with the session person id decides the role and which task-code variable is
		// read.
		Long workerId =
		(Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}");
		String currentTaskCode = null;
		String roleTypeCode = null;

		/**
                 * Check whether the worker id matches with the logged in user
                 * If it matches the roleTypeCode is set as WORKER
                 * In other condition roleTypeCode is set as Manager
                 * Task code set based on roleTypeCode
                 */
		if (loggedInWorkerId.equals(workerId)) {
			roleTypeCode = "WORKER";
			currentTaskCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCurrentWorkerTaskCode}");
		} else {
			roleTypeCode = "MANAGER";
			currentTaskCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCurrentManagerTaskCode}");
		}

		/**
                 * Based on current task code, navigate action set
                 */
		if (currentTaskCode != null) {
			// Maps the step code to a role-specific view code. A worker on CONDMET gets
			// WKRCONDMET. A manager on WSEVAL gets MGRTRACK, so the manager tracks the worker's
			// self-evaluation step. Codes not listed pass through unchanged, and a null code stays
			// null.
			if (roleTypeCode.equals("WORKER") &&
			    currentTaskCode.equals("CONDMET")) {
				//Worker view
				currentTaskCode = "WKRCONDMET";
			}
			if (roleTypeCode.equals("MANAGER")) {
				if (currentTaskCode.equals("WSEVAL")) {
					//Manager view
					currentTaskCode = "MGRTRACK";
				} else if (currentTaskCode.equals("CONFCRIT")) {
					//Manager align view
					currentTaskCode = "MGRCONFCRIT";
				} else if (currentTaskCode.equals("SHRPDOC")) {
					//Manager share view
					currentTaskCode = "MGRSHRPDOC";
				} else if (currentTaskCode.equals("CONDMET")) {
					//Manager condition of workers view
					currentTaskCode = "MGRCONDMET";
				}
			}
		}

		// Get the request scope map to pass arguments to the sub task flow
		Map returnMap = GoalUIUtil.getRequestScope();
		// These entries go into the request scope map and are read by whatever the
		// navigateDocument outcome leads to within this request. pTaskCode is set to null on
		// purpose, and the step to open travels in pApprovalStepCode.
		returnMap.put("pActionCode",
		              PerformanceUIUtil.evaluateEL("#{pageFlowScope.pNavigateActionCode}"));
		returnMap.put("pEvaluationId",
		              PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
		returnMap.put("pWorkerId",
		              PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}"));
		returnMap.put("pPersonId",
		              PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}"));
		returnMap.put("pManagerId",
		              PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}"));
		returnMap.put("pTaskCode", null);
		returnMap.put("pRoleTypeCode", roleTypeCode);
		//key to return back to spotlight from the performance doc
		returnMap.put("pCalledFrom", "SPOTLIGHT");

		// Carries the remapped code. For example, a manager whose current task code is SHRPDOC is
		// sent in with MGRSHRPDOC.
		returnMap.put("pApprovalStepCode", currentTaskCode);
		returnMap.put("pInvokerRole", roleTypeCode);
		// The participant is the manager id when acting as manager and the worker id otherwise,
		// matching the role chosen above.
		if (roleTypeCode.equals("MANAGER")) {
			returnMap.put("pParticipantPersonId", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}"));
		} else {
			returnMap.put("pParticipantPersonId", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}"));
		}

		// Request scope is filled before the outcome is queued, so every parameter is already
		// present when navigation is processed.
		TalentUIUtil.navigate(actionEvent, "navigateDocument");
		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this, "Leaving handleNavigateDocumentAction",
			                 AppsLogger.FINER);
		}
	}

	/**
	 * Action handling to navigate to document process. Action is invoked from 
	 * Document Manager View page.
	 *
	 * @param actionEvent Action
	 */
	public void handleNavigateDocumentFromDocMgrViewAction(ActionEvent actionEvent) {
		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this,
			                 "Entering handleNavigateDocumentFromDocMgrViewAction",
			                 AppsLogger.FINER);
		}
		// The evaluation id is read straight from the pageFlowScope map, and the other ids are
		// read through EL on the same scope.
		Map<String,Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
		Long evaluationId = (Long)pageFlowScope.get("pEvaluationId");
		Long personId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}");
		Long managerId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");

		// The main-task binding reads two pageFlowScope keys: pageTaskFlowId names the flow to
		// open, and paramsList gives its inputs as name=value pairs ending in ';'.
		String pageTaskFlowId = "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/PerformanceNavigationFlow.xml#PerformanceNavigationFlow";
		pageFlowScope.put("pageTaskFlowId", pageTaskFlowId);	
        // Numeric ids are appended as literal text and fixed strings as EL literals. For
        // evaluation 101, person 7 and manager 9 the result is
        // pCalledFrom=#{''};pEvaluationId=101;pRoleTypeCode=#{'MANAGER'};pPersonId=7;pManagerId=9;fndWarnChanges=false;
        // and a null id is appended as the text null.
        StringBuilder sb = new StringBuilder();
        sb = sb.append("pCalledFrom=#{''};");
        sb = sb.append("pEvaluationId=").append(evaluationId).append(";");
        sb = sb.append("pRoleTypeCode=#{'MANAGER'};");
        sb = sb.append("pPersonId=").append(personId).append(";");
        sb = sb.append("pManagerId=").append(managerId).append(";");
        sb = sb.append("fndWarnChanges=false;");			
        String paramsList = sb.toString();
        pageFlowScope.put("paramsList", paramsList);	
		// Executed only after pageTaskFlowId and paramsList are both stored, because the binding
		// reads them from pageFlowScope.
		ADFUtil.invokeEL("#{bindings.openPerformanaceMainTask.execute}");
		
		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this, "Leaving handleNavigateDocumentFromDocMgrViewAction", AppsLogger.FINER);
		}
	}
	
	/**
	 * finds evaluationId row
	 * @param evalId
	 * @return row
	 */
	public Row findRow(Long evalId) {
		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this, "Entering findRow", AppsLogger.FINER);
		}
		Row selectedRow = null;
		// Searches the ManagerViewVOIterator of the current binding container, so the page must
		// define that iterator.
		DCBindingContainer bindings =
			(DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
		DCIteratorBinding dcIteratorBindings =
			bindings.findIteratorBinding("ManagerViewVOIterator");
		// Only rows in the iterator's current range are scanned, so a document outside the fetched
		// range is reported as not found.
		Row[] rows = dcIteratorBindings.getAllRowsInRange();
		for (Row row : rows) {
			Long evaluationId = (Long)row.getAttribute("EvaluationId");
			// evalId must not be null, because equals is called on it. The first row with a
			// matching EvaluationId wins and later duplicates are ignored.
			if (evalId.equals(evaluationId)) {
				if (AppsLogger.isEnabled(AppsLogger.FINER)) {
					AppsLogger.write(this, "Leaving findRow",
					                 AppsLogger.FINER);
				}
				return row;
			}
		}
		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this, "Leaving findRow", AppsLogger.FINER);
		}
		// Still null here, so a miss returns null.
		return selectedRow;
	}
	
	/** This method returns MAP containing values to 
	 * pass to sub taskflows in the performance doc
	 * process 
	 * @param evaluationId
	 * @return 
	 */
	public Map<String,Object> fetchHeaderDetails(Long  evaluationId) {
		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this, "Entering fetchHeaderDetails",
			                 AppsLogger.FINER);
		}
		// When findRow finds nothing, an empty map is returned. Callers then get null for every
		// key instead of an exception.
		Map<String,Object> headerMap = new HashMap<String,Object>();
		Row row = findRow(evaluationId);
		if (row != null) {
			Long pWorkerId = (Long)row.getAttribute("WorkerId");
			Long pManagerId = (Long)row.getAttribute("ManagerId");
			String pWorkerName = (String)row.getAttribute("WorkerName");
			String pCustomaryName =
				(String)row.getAttribute("CustomaryName");
			String pReviewPeriodName = (String)row.getAttribute("ReviewPeriodName");
			String pManagerName =
				(String)row.getAttribute("ManagerName");
                        String pName =
				(String)row.getAttribute("Name");
                        java.sql.Date pStartDate =
				(java.sql.Date)row.getAttribute("StartDate");
                        java.sql.Date pEndDate =
				(java.sql.Date)row.getAttribute("EndDate");
                        java.sql.Date pMeetingHeldDate =
				(java.sql.Date)row.getAttribute("MeetingHeldDate");

			// Each key is the row attribute name prefixed with p. printActionListener and the
			// participants flow read these keys.
			headerMap.put("pWorkerId", pWorkerId);
			headerMap.put("pManagerId", pManagerId);
			headerMap.put("pWorkerName", pWorkerName);
			headerMap.put("pCustomaryName", pCustomaryName);
			headerMap.put("pReviewPeriodName", pReviewPeriodName);
			headerMap.put("pManagerName", pManagerName);
                        headerMap.put("pName", pName);
                        headerMap.put("pStartDate", pStartDate);
                        headerMap.put("pEndDate", pEndDate);
                        headerMap.put("pMeetingHeldDate", pMeetingHeldDate);

		

		}
		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this, "Leaving fetchHeaderDetails",
			                 AppsLogger.FINER);
		}
		return headerMap;
	}
	
	/**
	 * Action handling to navigate to "Select and track participants"
	 * @param actionEvent Action
	 */
	public void handleNavigateParticipantsAction(ActionEvent actionEvent) {
		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this,"Entering handleNavigateParticipantsAction",AppsLogger.FINER);
		}
		Long loggedInWorkerId = HcmSessionUtil.getUserPersonId();
		// actionCode must be non-null, since equals is called on it below. RESPONSIVENAVIGATEPCPN
		// selects the docUi flow and NAVIGATEPCPN the ui flow. Any other code leaves
		// pageTaskFlowId null.
		String actionCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pNavigateActionCode}");
		Long evaluationId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
		// The header map is placed in pageFlowScope so paramsList can refer to it by the EL
		// expression #{pageFlowScope.pHeaderMap}; a map cannot be written inline as text.
		Map<String,Object> pHeaderMap = fetchHeaderDetails(evaluationId);
		Long workerId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}");
		String roleTypeCode = null;
		if (loggedInWorkerId.equals(workerId)){
			roleTypeCode = "WORKER";
		}else{
			roleTypeCode = "MANAGER";
		}
		Map<String,Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
		pageFlowScope.put("pHeaderMap", pHeaderMap);
		String pageTaskFlowId = null;
		if (actionCode.equals("RESPONSIVENAVIGATEPCPN")){
			pageTaskFlowId = "/WEB-INF/oracle/apps/hcm/performance/documents/docUi/flow/SelectAndTrackParticipantsFlow.xml";	
		}else if (actionCode.equals("NAVIGATEPCPN")){
			pageTaskFlowId = "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/SelectAndTrackParticipantsFlow.xml";	
		}
		pageFlowScope.put("pageTaskFlowId", pageTaskFlowId);	
        StringBuilder sb = new StringBuilder();
        sb = sb.append("pCalledFrom=#{''};");
        sb = sb.append("pWorkerId=#{pageFlowScope.pWorkerId}").append(";");
        // The role is appended as the bare word WORKER or MANAGER, not as an EL literal as in the
        // document manager view handler.
        sb = sb.append("pRoleTypeCode=").append(roleTypeCode).append(";");
        sb = sb.append("pEvaluationId=").append(evaluationId).append(";");
        sb = sb.append("pHeaderMap=#{pageFlowScope.pHeaderMap}").append(";");
        sb = sb.append("fndWarnChanges=false;");	
        String paramsList = sb.toString();
        pageFlowScope.put("paramsList", paramsList);	
		ADFUtil.invokeEL("#{bindings.openPerformanaceMainTask.execute}");    
		
		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this,"Leaving handleNavigateParticipantsAction",AppsLogger.FINER);
		}
	}

	
	/*
	 * Action handling to navigate to transfer performance document.
	 * @param actionEvent Action
	 */
	public void handleNavigateTransferPDAction(ActionEvent actionEvent) {
		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this,
			                 "Entering handleNavigateTransferPDAction",
			                 AppsLogger.FINER);
		}
		
		// Get the request scope map to pass arguments to the sub task flow
		Map returnMap = GoalUIUtil.getRequestScope();
		// Only the TRANSFER action code goes on to navigate. For any other code the method only
		// fills request scope. A null code throws when equals is called on it.
		String actionCode =
			(String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pNavigateActionCode}");
		//Passing worker/evaluation details to TF
		returnMap.put("pPersonId",
		              PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}"));
		returnMap.put("pEvaluationId",
		              PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));

		//Marks spotlight as the caller of the flow
		returnMap.put("pCalledFrom", "SPOTLIGHT");
		returnMap.put("pCustomaryName", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCustomaryName}"));
		returnMap.put("pWorkerName", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerName}"));

		if (actionCode.equals("TRANSFER")){
			// The fromDocMgrView attribute on the firing component chooses the route. The value
			// DocMgrView opens the transfer flow through the main-task binding. Any other value,
			// or no attribute, fires the transfer outcome, which uses the request scope entries
			// above.
			String fromDocMgrView = 
			(String)actionEvent.getComponent().getAttributes().get("fromDocMgrView");
			if ("DocMgrView".equals(fromDocMgrView)){
				
				Map<String,Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
				String pageTaskFlowId = "/WEB-INF/oracle/apps/hcm/performance/documents/docUi/flow/MgrTransferPerformanceDocumentFlow.xml";
				pageFlowScope.put("pageTaskFlowId", pageTaskFlowId);	
		        StringBuilder sb = new StringBuilder();
		        sb = sb.append("pCalledFrom=#{''};");
		        // Unlike the document manager view handler, these entries are EL references to
		        // pageFlowScope. They are resolved when the binding consumes the list, not when
		        // the string is built.
		        sb = sb.append("pEvaluationId=#{pageFlowScope.pEvaluationId};");
		        sb = sb.append("pPersonId=#{pageFlowScope.pPersonId};");
		        sb = sb.append("pCustomaryName=#{pageFlowScope.pCustomaryName};");
		        sb = sb.append("pWorkerName=#{pageFlowScope.pWorkerName};");
		        String paramsList = sb.toString();
		        pageFlowScope.put("paramsList", paramsList);	
				ADFUtil.invokeEL("#{bindings.openPerformanaceMainTask.execute}");
			}else{
				TalentUIUtil.navigate(actionEvent, "transfer");
			}	
		}
		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this,
			                 "Leaving handleNavigateTransgerPDAction",
			                 AppsLogger.FINER);
		}
	}

	/**
	 * Get the formattedTaskName for Current Task
	 * 
	 * @return String
	 */
	public String getFormattedCurrentTaskName() {
		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this,
			                 "Entering getFormattedCurrentTaskName",
			                 AppsLogger.FINER);
		}
		String formattedTaskName = null;
		// Reads the EL variable row, so this only yields a value where a row is in scope, such as
		// inside a table stamp. Without a task name the result is null.
		String taskName = (String)TalentUIUtil.evaluateEL("#{row.CurrentTaskName}");
		Date dueDate = (Date)TalentUIUtil.evaluateEL("#{row.CurrentTaskDueDate}");
		formattedTaskName = getFormattedName(taskName, dueDate);
		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this,
			                 "Leaving getFormattedCurrentTaskName",
			                 AppsLogger.FINER);
		}
		return formattedTaskName;
	}

	/**
	 * Get the formattedTaskName for Current Concurrent Task
	 * 
	 * @return String
	 */
	public String getFormattedConcurrentTaskName() {
		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this,
			                 "Entering getFormattedConcurrentTaskName",
			                 AppsLogger.FINER);
		}
		String formattedTaskName = null;
		// Same pattern as the current task, but using the concurrent task name and due date
		// columns.
		String taskName = (String)TalentUIUtil.evaluateEL("#{row.CurrentConcurrentTask}");
		Date dueDate =
			(Date)TalentUIUtil.evaluateEL("#{row.CurrentConcurrentTaskDueDate}");
		formattedTaskName = getFormattedName(taskName, dueDate);
		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this,
			                 "Leaving getFormattedConcurrentTaskName",
			                 AppsLogger.FINER);
		}
		return formattedTaskName;
	}

	/**
	 * Get the formattedTaskName.
	 * Date is extracted from task date field and has date format applied to it.
	 * If task name is null, then null string is returned.
	 * If the step was bypassed, the bypassed text is appended.
	 * 
	 * @return String
	 */
	public String getFormattedTaskName() {
		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this, "Entering getFormattedTaskName",
			                 AppsLogger.FINER);
		}
		String formattedTaskName = null;
		String taskName = null;
		// Reads the EL variable item. For the CONFCRIT step the manager's task name is used when
		// one is present, and otherwise the general task name is used.
		String stepCode =
			(String)TalentUIUtil.evaluateEL("#{item.stepCode}");
		if ("CONFCRIT".equals(stepCode) &&
		    (String)TalentUIUtil.evaluateEL("#{item.mgrTaskName}") !=
		    null) {
			taskName =
					(String)TalentUIUtil.evaluateEL("#{item.mgrTaskName}");
		} else {
			taskName =
					(String)TalentUIUtil.evaluateEL("#{item.taskName}");
		}
		Date dueDate =
			(Date)TalentUIUtil.evaluateEL("#{item.dueDate}");

		formattedTaskName = getFormattedName(taskName, dueDate);

		// The separator is prepared up front but is appended to the result only for a bypassed
		// step.
		StringBuilder byPassStr = new StringBuilder(" | ");
		String byPassed =
			(String)TalentUIUtil.evaluateEL("#{item.stepSubStatus}");
		// For a bypassed step the result is the formatted name, then " | ", then the translated
		// bypass text. With a null task name the concatenation gives the text null followed by
		// that suffix.
		if (byPassed != null && byPassed.equals("BYPASSED")) {

			byPassStr.append(getTransText("AltTxt.Bypassed.TaskBypassed",
			                              "GenBundle"));
			if (AppsLogger.isEnabled(AppsLogger.FINER)) {
				AppsLogger.write(this,
				                 "Leaving getFormattedTaskName",
				                 AppsLogger.FINER);
			}
			return formattedTaskName + byPassStr;

		}
		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this, "Leaving getFormattedTaskName",
			                 AppsLogger.FINER);
		}
		return formattedTaskName;
	}

	/**
	 * Get the formattedName.
	 * The due date, if present, is appended with the date format applied to it.
	 * If task name is null, then null string is returned.
	 *
	 * @param  taskName
	 * @param  dueDate
	 * @return String
	 */
	public String getFormattedName(String taskName, Date dueDate) {
		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this, "Entering getFormattedName",
			                 AppsLogger.FINER);
		}
		String formattedTaskName = null;
		String dueDateFormatted = null;

		// A null name yields null even when a date is present. A null date yields the name alone.
		// For example, Evaluate with a due date gives Evaluate | , then the Due1 label, a space
		// and the formatted date.
		if (taskName != null) {
			StringBuilder taskString = new StringBuilder(taskName);

			if (dueDate != null) {

				// The label comes through getTransText, so after the first call it is served from
				// the pageFlowScope cache.
				StringBuilder s = new StringBuilder(" | ");
				s.append(getTransText("OLabel.Due1", "ftaGenBundle"));
				s.append(" ");
				s.append(getFormattedDate(dueDate));
				dueDateFormatted = s.toString();
				taskString.append(dueDateFormatted);

			}
			formattedTaskName = taskString.toString();
		}
		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this, "Leaving getFormattedName",
			                 AppsLogger.FINER);
		}
		return formattedTaskName;
	}

	/**
	 * Get the formatted date String using the formatter based on the user preferences
	 * If no date, then null is returned
	 *
	 * @param  rawDate
	 * @return String
	 */
	protected String getFormattedDate(Date rawDate) {
		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this, "Entering getFormattedDate",
			                 AppsLogger.FINER);
		}
		String formattedDate = "";
		// The pattern comes from the user's date format preference. If that is null, the overload
		// falls back to its default pattern.
		String dateFormat =
			(String)TalentUIUtil.evaluateEL("#{applCorePrefs.dateFormatPattern}");
		formattedDate = getFormattedDate(dateFormat, rawDate);
		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this, "Leaving getFormattedDate",
			                 AppsLogger.FINER);
		}
		return formattedDate;
	}

	/**
	 * Get the formatted date String for the passed in date and dateFormat
	 * If dateFormat == null, then "MMMMM dd, yyyy" is used
	 * If no date, then null is returned
	 *
	 * @param  dateFormat
	 * @param  dateToFormat
	 * @return String
	 */
	protected String getFormattedDate(String dateFormat, Date dateToFormat) {
		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this, "Entering getFormattedDate",
			                 AppsLogger.FINER);
		}
		// Stays null when no date is given, so callers can tell a missing date apart from a
		// formatted one.
		String dateStr = null;
		if (dateToFormat != null) {
			// In SimpleDateFormat, four or more M letters produce the full month name, so the
			// fallback prints the month spelled out, then day and year.
			if(dateFormat == null) {
				dateFormat = "MMMMM dd, yyyy";
			}
            // A new formatter is created on each call because SimpleDateFormat is not thread-safe.
            // No Locale is passed, so month names follow the JVM default locale, not the view
            // locale.
            SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
			dateStr = formatter.format(dateToFormat);
		}
		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this, "Leaving getFormattedDate",
			                 AppsLogger.FINER);
		}
		return dateStr;
	}

	public String getTransText(String transId, String BundleName) {
		String transText = "";
		// The cache key joins the key and bundle alias, for example OLabel.Due1::ftaGenBundle. The
		// same key in different bundles is therefore cached separately.
		String key = transId + "::" + BundleName;
		Map translationMap = (HashMap)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTranslationMap}");

		// The cache map is created on first use and stored in pageFlowScope, so it lasts for the
		// page flow and is shared by every call in it.
		if (translationMap == null) {
			translationMap = new HashMap();
			PerformanceUIUtil.setEL("#{pageFlowScope.pTranslationMap}", translationMap);
		}

		String transVal = (String)translationMap.get(key);
		if (transVal != null) {
			transText = transVal;
		} else {
			// The resource bundle is retrieved for the locale of the current view root.
			if (FacesContext.getCurrentInstance() != null && FacesContext.getCurrentInstance().getViewRoot() != null) {
				Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();
				if (locale != null) {
					// All four bundles are loaded on each cache miss, even though only the one
					// named by the alias is read. An alias outside the four leaves the text empty.
					// A key missing from the chosen bundle makes getString throw
					// MissingResourceException before anything is cached.
					ResourceBundle attrBundle = BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopAttrBundle", locale);
					ResourceBundle genBundle = BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle", locale);
					ResourceBundle commBundle = BundleFactory.getBundle("oracle.apps.common.acr.resource.ResourcesGenBundle", locale);
					ResourceBundle ftaGenBundle = BundleFactory.getBundle("oracle.apps.tablet.resource.FtaServerGenBundle", locale);
					if ("AttrBundle".equals(BundleName))
						transText = attrBundle.getString(transId);
					else if ("GenBundle".equals(BundleName))
						transText = genBundle.getString(transId);
					else if ("CommBundle".equals(BundleName))
						transText = commBundle.getString(transId);
					else if ("ftaGenBundle".equals(BundleName))
						transText = ftaGenBundle.getString(transId);
				}
			}
			// The locale is not part of the key, so text cached in one locale is returned for the
			// rest of the page flow.
			translationMap.put(key, transText);
		}
		return transText;
	}

	/** 
	 * Shows the delete warning popup for the document from the Delete button.
	 * @param actionEvent 
	 */
	public void deletePerformanceDocument(ActionEvent actionEvent){
		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this, "Entering deletePerformanceDocument",
			                 AppsLogger.FINER);
		}
		// The warning text is fetched and stored before the popup opens, so the popup renders with
		// the current message. pAction tells later handling that the confirmation is for DELETE.
		String message = PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_DELETE_WARN");	
		Map flowScope = PerformanceUIUtil.getPageFlowScope();
		// Passing null hints lets the popup use its default placement.
		flowScope.put("pAction", "DELETE");
		setWarningPopupMessage(message);
		PatternsPublicUtil.invokePopup(deleteWarningPopup, null);

		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this, "Leaving deletePerformanceDocument",
			                 AppsLogger.FINER);
		}
	}

	/**
         * Finds out the document status and Performance document header status element readonly status and enabled/disabled the action menu accordingly.
         *
         */
	public void actionButtonListener(ActionEvent actionEvent) {
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
             AppsLogger.write(this, "Entering actionButtonListener", AppsLogger.FINER);
            }
		    // The module is reached through the WorkerDocumentUIAMDataControl of the current
		    // bindings, so the page must expose that data control.
		    DCBindingContainer bindings = 
		      (DCBindingContainer)TalentUIUtil.evaluateEL("#{bindings}");
		    DCDataControl amDC = bindings.findDataControl("WorkerDocumentUIAMDataControl");
		    WorkerDocumentUIAMImpl aMImpl = (WorkerDocumentUIAMImpl)amDC.getApplicationModule();
            String docStatus = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pStatusCode}");
            // The evaluation id comes from the table row when the listener fires inside a stamp.
            // Otherwise it falls back to the pageFlowScope value.
            Long evalId = (Long)PerformanceUIUtil.evaluateEL("#{row.EvaluationId}");
            if(evalId == null){
                evalId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
            }
	        String shellType = (String)GoalUIUtil.evaluateEL("#{applcoreShellBean.shellType}");
            Long loggedInWorkerId = HcmSessionUtil.getUserPersonId();
            Long workerId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}");
            // resultMap maps step codes such as WSEVAL and MGREVAL to their status codes, and also
            // carries the mgrEvalBeforeWkrEval flag. The read-only result feeds the reset-manager
            // decision.
            HashMap resultMap = aMImpl.getEvaluationStatus(evalId);
            Boolean isMgrReadOnly = aMImpl.isManagerEvaluationReadOnlyEvaluatePerf(evalId);
            Map flowScope = PerformanceUIUtil.getPageFlowScope();
            Long managerId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");
            // Each of isPDManager, isPDWorker and pDocCompleted is written as true or false on
            // every call, so an earlier value never carries over. True needs both ids present and
            // equal, or a status of exactly COMP.
            if(managerId!=null && loggedInWorkerId!=null && loggedInWorkerId.equals(managerId)){
			    flowScope.put("isPDManager", true);
		    }else{
			    flowScope.put("isPDManager", false);
		    }
		    if(workerId!=null && loggedInWorkerId!=null && loggedInWorkerId.equals(workerId)){
			    flowScope.put("isPDWorker", true);
		    }else{
			    flowScope.put("isPDWorker", false);
		    }
            if(docStatus!=null && "COMP".equals(docStatus)){
                flowScope.put("pDocCompleted", true);
            }else{
                flowScope.put("pDocCompleted", false);
            }
            // When no status map comes back, none of the action flags below are written. Any
            // values from an earlier call stay in pageFlowScope, and flags never set make the
            // getters report disabled.
            if(resultMap!=null){
            String wsStatus = resultMap.get("WSEVAL")!=null?(String)resultMap.get("WSEVAL"):null;
            String mgrStatus = resultMap.get("MGREVAL")!=null?(String)resultMap.get("MGREVAL"):null;
            String prevStatusCode = (String)PerformanceUIUtil.evaluateEL("#{row.PrevStatusCode}");
            String pCustomaryName = (String)PerformanceUIUtil.evaluateEL("#{row.CustomaryName}");
            Long pEvaluationId = (Long)PerformanceUIUtil.evaluateEL("#{row.EvaluationId}");
            // A missing step key gives a null status. A missing ordering flag is treated as N,
            // meaning the manager does not evaluate first.
            String mgrEvalBeforeWkrEval = resultMap.get("mgrEvalBeforeWkrEval")!=null?(String)resultMap.get("mgrEvalBeforeWkrEval"):"N";
            // Copies the row's customary name and evaluation id into pageFlowScope, where the
            // transfer handler later reads them as pCustomaryName and pEvaluationId.
            PerformanceUIUtil.setEL("#{pageFlowScope.pCustomaryName}", pCustomaryName);
            PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}", pEvaluationId);
			// Bypass needs the worker self-evaluation to be READY or INPROG and the document to be
			// neither COMP nor CANCELLED. If the manager evaluates first (flag Y), the manager
			// step must also be COMP. For example, WSEVAL INPROG with flag Y and MGREVAL INPROG
			// gives false. No privilege is checked for bypass.
			if(wsStatus!=null && (wsStatus.equals("READY") || 
                                  wsStatus.equals("INPROG")) && "N".equals(mgrEvalBeforeWkrEval)){
                  if(docStatus!=null && !"COMP".equals(docStatus) && 
                     !"CANCELLED".equals(docStatus)){
                     flowScope.put("pBypassEnabled", true);
                  }else{
                     flowScope.put("pBypassEnabled", false);
                  }              
            }else if(wsStatus!=null && (wsStatus.equals("READY") || 
                                        wsStatus.equals("INPROG")) && "Y".equals(mgrEvalBeforeWkrEval) && "COMP".equals(mgrStatus)){
                     if(docStatus!=null && !"COMP".equals(docStatus) && 
                        !"CANCELLED".equals(docStatus)){
                        flowScope.put("pBypassEnabled", true);
                     }else{
                        flowScope.put("pBypassEnabled", false);
                     }
            }else{
                 flowScope.put("pBypassEnabled", false);
            }
            // Resetting the manager evaluation needs a completed manager step, a manager
            // evaluation that is not read-only, and a document that is neither COMP nor CANCELLED.
            if(!isMgrReadOnly && mgrStatus!=null && (mgrStatus.equals("COMP"))){
                 if(docStatus!=null && !"COMP".equals(docStatus) && 
                    !"CANCELLED".equals(docStatus)){
                    flowScope.put("pResetManagerEnabled", true);
                 }else{
                    flowScope.put("pResetManagerEnabled", false);
                 }
            }else{
                flowScope.put("pResetManagerEnabled", false);
            }
            // Completion is blocked while any step present in the map is not COMP, but a step
            // missing from the map does not block. For example, a map holding only WSEVAL=COMP on
            // a document that is neither COMP nor CANCELLED leaves the decision to the privilege
            // check.
            if((resultMap.containsKey("WSEVAL") && (wsStatus == null || !wsStatus.equals("COMP"))) || 
               (resultMap.containsKey("MGREVAL") && ( mgrStatus == null || !mgrStatus.equals("COMP")))){
                 flowScope.put("pCompleteEnabled", false);
            }else if(docStatus!=null && !"COMP".equals(docStatus) && 
                     !"CANCELLED".equals(docStatus)){
                if(checkUserHasTaskFlowPrivilege(mgrCompletePDFlow)){
                    flowScope.put("pCompleteEnabled", true);
                }else{
                    flowScope.put("pCompleteEnabled", false);
                }
            }else{
                    flowScope.put("pCompleteEnabled", false);
            }
            // Reset applies only while the worker step is COMP and the manager step exists and is
            // not COMP, on a document that is still neither COMP nor CANCELLED.
            if(wsStatus!=null && (wsStatus.equals("COMP")) && 
               mgrStatus!=null && (!mgrStatus.equals("COMP"))){
                if(docStatus!=null && !"COMP".equals(docStatus) && 
                   !"CANCELLED".equals(docStatus)){
                   if(checkUserHasTaskFlowPrivilege(mgrResetPDFlow)){
                        flowScope.put("pResetEnabled", true);
                   }else{
                        flowScope.put("pResetEnabled", false);
                   }
                }else{
                        flowScope.put("pResetEnabled", false);
                }
            }else{
                flowScope.put("pResetEnabled", false);
            }
            // Delete and restore are offered only for cancelled documents. Restore also needs the
            // status before cancellation to have been COMP.
            if(docStatus!=null && "CANCELLED".equals(docStatus)){
                if(checkUserHasTaskFlowPrivilege(mgrDeletePDFlow)){
                    flowScope.put("pDeleteEnabled", true);
                }else{
                    flowScope.put("pDeleteEnabled", false);
                }
                // A null previous status fails this test, so restore stays off.
                if("COMP".equals(prevStatusCode)){
                    if(checkUserHasTaskFlowPrivilege(mgrRestorePDFlow)){
                        flowScope.put("pRestoreEnabled", true);
                    }else{
                        flowScope.put("pRestoreEnabled", false);
                    }
                }else{
                    flowScope.put("pRestoreEnabled", false);
                }
            }else{
                flowScope.put("pDeleteEnabled", false);
                flowScope.put("pRestoreEnabled", false);
            }
       
            // Transfer and reopen never both come out true. A document that is neither CANCELLED
            // nor COMP can be transferred, and any other status, including a null one, can be
            // reopened if the user holds the privilege.
            if(docStatus!=null && !"CANCELLED".equals(docStatus) && 
               !"COMP".equals(docStatus)){
                flowScope.put("pReopenEnabled", false);
                if(checkUserHasTaskFlowPrivilege(mgrTransferPDFlow)){
                    flowScope.put("pTransferEnabled", true);
                }else{
                    flowScope.put("pTransferEnabled", false);
                }
            }else{
                flowScope.put("pTransferEnabled", false);
                if(checkUserHasTaskFlowPrivilege(mgrReopenPDFlow)){
                    flowScope.put("pReopenEnabled", true);
                }else{
                    flowScope.put("pReopenEnabled", false);
                }
            }
            
            // Cancel uses the same open-status test as transfer, combined with the cancel flow
            // privilege.
            if(docStatus!=null && !"CANCELLED".equals(docStatus) && 
               !"COMP".equals(docStatus)){
                if(checkUserHasTaskFlowPrivilege(mgrCancelPDFlow)){
                    flowScope.put("pCancelEnabled", true);
                }else{
                    flowScope.put("pCancelEnabled", false);
                }
            }else{
                flowScope.put("pCancelEnabled", false);
            }                
        }
            // The simpleMobile shell slides in a server-side action panel through a script and
            // repaints the panel. Other shells open the popup menu instead.
            if(shellType.equals("simpleMobile")){
                FacesContext fctx = FacesContext.getCurrentInstance();
                ExtendedRenderKitService erks =
                    Service.getRenderKitService(fctx, ExtendedRenderKitService.class);
            erks.addScript(fctx, "ActionMenuJS.animateServerActionPanel('"+getMassActionsPerfClientId()+
                                 "','"+getActionGlassPerfPaneId()+ "')");
            AdfFacesContext.getCurrentInstance().addPartialTarget(getMassActionsPerfPanel());
           }else{
		// The popup is anchored to the component that raised the event and placed after its start
		// edge.
		UIComponent source = (UIComponent)actionEvent.getSource();
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, source);
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN, RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_START);
		PatternsPublicUtil.invokePopup(getActionsMenuPopup(), hints);
	   }
           if (AppsLogger.isEnabled(AppsLogger.FINER)) {
          AppsLogger.write(this, "Leaving actionButtonListener", AppsLogger.FINER);
        }
	}
	
    /**
     * Reverses the mobile panel animation using the same two client ids. In other shells this does
     * nothing.
     */
    public void dismissActionPanel() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering dismissActionPanel", AppsLogger.FINER);
        }
        String shellType =
            (String)PerformanceUIUtil.evaluateEL("#{applcoreShellBean.shellType}");
        if (shellType.equals("simpleMobile")) {
            FacesContext fCtx = FacesContext.getCurrentInstance();
            ExtendedRenderKitService erks =
                    Service.getRenderKitService(fCtx, ExtendedRenderKitService.class);
            erks.addScript(fCtx,
                           "ActionMenuJS.dismissServerActionPanel('" +
                           getMassActionsPerfClientId() + "','" + getActionGlassPerfPaneId() +
                           "')");
            AdfFacesContext.getCurrentInstance().addPartialTarget(getMassActionsPerfPanel());
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving dismissActionPanel", AppsLogger.FINER);
        }
	}
 
	public void setActionsMenuPopup(RichPopup actionsMenuPopup) {
		this.actionsMenuPopup = actionsMenuPopup;
	}

	public RichPopup getActionsMenuPopup() {
		return actionsMenuPopup;
	}

	public void setPanelSection(PanelSectionEditComponent panelSection) {
		this.panelSection = panelSection;
	}

	public PanelSectionEditComponent getPanelSection() {
		return panelSection;
	}

	public void setDocStartDate(RichInputDate docStartDate) {
		this.docStartDate = docStartDate;
	}

	public RichInputDate getDocStartDate() {
		return docStartDate;
	}

	public void setDocEndDate(RichInputDate docEndDate) {
		this.docEndDate = docEndDate;
	}

	public RichInputDate getDocEndDate() {
		return docEndDate;
	}

	public void setIsReopenDisabled(Boolean isReopenDisabled) {
		this.isReopenDisabled = isReopenDisabled;
	}

	/**
	 * Get reopen button disable condition.
	 * If logged in person is the document manager and the document is completed then it is enabled else it is disabled.
     * @return isDisabled
	 */

	public Boolean getIsReopenDisabled() {
		 // Starts as disabled and is enabled only when the viewer is pManagerId and pDocCompleted
		 // is true. The check reads pDocCompleted, not pReopenEnabled.
		 if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getIsReopenDisabled", AppsLogger.FINER);
        }
		Boolean isDisabled=true;
		Long loggedInPersonId = HcmSessionUtil.getUserPersonId();
	    Map flowScope = PerformanceUIUtil.getPageFlowScope();
		Long managerId = 
                (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");
		if(managerId!=null && loggedInPersonId!=null &&
                 loggedInPersonId.equals(managerId)){
            // A missing flag, for example before actionButtonListener has run, leaves the button
            // disabled.
            if(flowScope.get("pDocCompleted")!=null){
                Boolean result = (Boolean)flowScope.get("pDocCompleted");
                if(result.equals(true)){
                   isDisabled = false;
                }
            }
        }
		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getIsReopenDisabled", AppsLogger.FINER);
        }   
        return isDisabled;
	}

	public void setIsCompleteDisabled(Boolean isCompleteDisabled) {
		this.isCompleteDisabled = isCompleteDisabled;
	}

	/**
	 * Get complete button disable condition.
	 * If logged in person is a performance document manager then it is enabled else it is disabled.
     * @return isDisabled
	 */
	public Boolean getIsCompleteDisabled() {
		 // Enabled only when the viewer is pManagerId and actionButtonListener stored
		 // pCompleteEnabled as true. The value is recomputed on every EL read.
		 if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getIsCompleteDisabled", AppsLogger.FINER);
        }
		Boolean isDisabled=true;
		Long loggedInPersonId = HcmSessionUtil.getUserPersonId();
		Map flowScope = PerformanceUIUtil.getPageFlowScope();
		Long managerId =
                (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");
		if(managerId!=null && loggedInPersonId!=null &&
                 loggedInPersonId.equals(managerId)){
            if(flowScope.get("pCompleteEnabled")!=null){
               Boolean result = (Boolean)flowScope.get("pCompleteEnabled");
               if(result.equals(true)){
                  isDisabled = false;
               }
            }
        }
		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getIsCompleteDisabled", AppsLogger.FINER);
        }
        return isDisabled;
	}

	public void setIsCancelDisabled(Boolean isCancelDisabled) {
		this.isCancelDisabled = isCancelDisabled;
	}

	/**
	 * Get cancel button disable condition.
	 * If logged in person is a performance document manager then it is enabled else it is disabled.
     * @return isDisabled
	 */
	public Boolean getIsCancelDisabled() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getIsCancelDisabled", AppsLogger.FINER);
        }
		Long loggedInPersonId = HcmSessionUtil.getUserPersonId();
		Long managerId = 
                (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");
		// Cancel is enabled only for the document manager, and only when actionButtonListener set
		// pCancelEnabled to true.
		if(managerId!=null && loggedInPersonId!=null  &&
		   loggedInPersonId.equals(managerId) &&
		   Boolean.TRUE.equals(PerformanceUIUtil.getPageFlowScope().get("pCancelEnabled"))){
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "Leaving getIsCancelDisabled", AppsLogger.FINER);
            }
			return false;
		}
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getIsCancelDisabled", AppsLogger.FINER);
        }
		return true;
	}

	public void setIsResetDisabled(Boolean isResetDisabled) {
		this.isResetDisabled = isResetDisabled;
	}

	/**
	 * Get reset button disable condition.
	 * If logged in person is a performance document manager then it is enabled else it is disabled.
     * @return isDisabled
	 */
	public Boolean getIsResetDisabled() {
         if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getIsResetDisabled", AppsLogger.FINER);
         }
		 // Same pattern as the other disable getters, gated on the pResetEnabled flag.
		 Boolean isDisabled=true;
		 Long loggedInPersonId = HcmSessionUtil.getUserPersonId();
		 Map flowScope = PerformanceUIUtil.getPageFlowScope();
		 Long managerId =
                 (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");
		 if(managerId!=null && loggedInPersonId!=null &&
                 loggedInPersonId.equals(managerId)){
             if(flowScope.get("pResetEnabled")!=null){
                Boolean result = (Boolean)flowScope.get("pResetEnabled");
                if(result.equals(true)){
                  isDisabled = false;
                }
             }
         }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getIsResetDisabled", AppsLogger.FINER);
        }
        return isDisabled;
	}

	public void setReopenButton(RichCommandButton reopenButton) {
		this.reopenButton = reopenButton;
	}

	public RichCommandButton getReopenButton() {
		return reopenButton;
	}

	public void setCompleteButton(RichCommandButton completeButton) {
		this.completeButton = completeButton;
	}

	public RichCommandButton getCompleteButton() {
		return completeButton;
	}

	public void setCancelPerformanceDocumentButton(RichCommandButton cancelPerformanceDocumentButton) {
		this.cancelPerformanceDocumentButton = cancelPerformanceDocumentButton;
	}

	public RichCommandButton getCancelPerformanceDocumentButton() {
		return cancelPerformanceDocumentButton;
	}

	public void setResetPerformanceDocumentButton(RichCommandButton resetPerformanceDocumentButton) {
		this.resetPerformanceDocumentButton = resetPerformanceDocumentButton;
	}

	public RichCommandButton getResetPerformanceDocumentButton() {
		return resetPerformanceDocumentButton;
	}

	public void setActionGlassPerfPane(RichPanelGroupLayout actionGlassPerfPane) {
		this.actionGlassPerfPane = actionGlassPerfPane;
	}

	public RichPanelGroupLayout getActionGlassPerfPane() {
		return actionGlassPerfPane;
	}

	public void setMassActionsPerfPanel(RichPanelGroupLayout massActionsPerfPanel) {
		this.massActionsPerfPanel = massActionsPerfPanel;
	}

	public RichPanelGroupLayout getMassActionsPerfPanel() {
		return massActionsPerfPanel;
	}

	public void setMassActionsPerfClientId(String massActionsPerfClientId) {
		this.massActionsPerfClientId = massActionsPerfClientId;
	}

	public String getMassActionsPerfClientId() {
         // Derived from the bound panel at call time, so the panel binding must already be set.
         // The value passed to the setter is not consulted.
         return getMassActionsPerfPanel().getClientId(FacesContext.getCurrentInstance());
	}

	public void setActionGlassPerfPaneId(String actionGlassPerfPaneId) {
		this.actionGlassPerfPaneId = actionGlassPerfPaneId;
	}

	public String getActionGlassPerfPaneId() {
		 // Read live from the bound glass pane, like the mass actions client id.
		 return getActionGlassPerfPane().getClientId(FacesContext.getCurrentInstance());
	}

	public void setIsResetManagerDisabled(Boolean isResetManagerDisabled) {
		this.isResetManagerDisabled = isResetManagerDisabled;
	}
    
    /**
	 * Get reset manager button disable condition.
	 * If logged in person is the performance document manager then it is enabled else it is disabled.
     * @return isDisabled
	 */
	public Boolean getIsResetManagerDisabled() {
         if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getIsResetManagerDisabled", AppsLogger.FINER);
         }
		 // Gated on pResetManagerEnabled, which actionButtonListener derives from the manager step
		 // status and read-only state.
		 Boolean isDisabled=true;
		 Long loggedInPersonId = HcmSessionUtil.getUserPersonId();
		 Map flowScope = PerformanceUIUtil.getPageFlowScope();
		 Long managerId =
                 (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");
		 if(managerId!=null && loggedInPersonId!=null &&
                 loggedInPersonId.equals(managerId)){
             if(flowScope.get("pResetManagerEnabled")!=null){
                Boolean result = (Boolean)flowScope.get("pResetManagerEnabled");
                if(result.equals(true)){
                  isDisabled = false;
                }
             }
         }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getIsResetManagerDisabled", AppsLogger.FINER);
        }
        return isDisabled;
	}

	public void setIsDeleteDisabled(Boolean isDeleteDisabled) {
		this.isDeleteDisabled = isDeleteDisabled;
	}

	/**
	 * Get delete button disable condition.
	 * If logged in person is the performance document manager then it is enabled else it is disabled.
     * @return isDisabled
	 */
	public Boolean getIsDeleteDisabled() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getIsDeleteDisabled", AppsLogger.FINER);
        }
		// Gated on pDeleteEnabled. Since that flag is true only for cancelled documents, delete
		// stays disabled for every other status.
		Boolean isDisabled=true;
		Long loggedInPersonId = HcmSessionUtil.getUserPersonId();
		Map flowScope = PerformanceUIUtil.getPageFlowScope();
		Long managerId =
                (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");
		if(managerId!=null && loggedInPersonId!=null &&
                loggedInPersonId.equals(managerId)){
            if(flowScope.get("pDeleteEnabled")!=null){
              Boolean result = (Boolean)flowScope.get("pDeleteEnabled");
              if(result.equals(true)){
                 isDisabled = false;
              }
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getIsDeleteDisabled", AppsLogger.FINER);
        }
        return isDisabled;
	}

	public void setIsRestoreDisabled(Boolean isRestoreDisabled) {
		this.isRestoreDisabled = isRestoreDisabled;
	}

	/**
	 * Get restore button disable condition.
	 * If logged in person is the performance document manager then it is enabled else it is disabled.
     * @return isDisabled
	 */
	public Boolean getIsRestoreDisabled() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getIsRestoreDisabled", AppsLogger.FINER);
        }
		// Gated on pRestoreEnabled, so the button is enabled only for a cancelled document whose
		// previous status was COMP.
		Boolean isDisabled=true;
		Long loggedInPersonId = HcmSessionUtil.getUserPersonId();
		Map flowScope = PerformanceUIUtil.getPageFlowScope();
		Long managerId =
                (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");
		if(managerId!=null && loggedInPersonId!=null &&
                loggedInPersonId.equals(managerId)){
            if(flowScope.get("pRestoreEnabled")!=null){
               Boolean result = (Boolean)flowScope.get("pRestoreEnabled");
               if(result.equals(true)){
                  isDisabled = false;
               }
            }
         }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getIsRestoreDisabled", AppsLogger.FINER);
        }
        return isDisabled;
	}
	
	public void setIsTransferDisabled(Boolean isTransferDisabled) {
		this.isTransferDisabled = isTransferDisabled;
	}

	/**
	 * Get transfer button disable condition.
	 * If logged in person is the performance document manager then it is enabled else it is disabled.
     * @return isDisabled
	 */
	public Boolean getIsTransferDisabled() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getIsTransferDisabled", AppsLogger.FINER);
        }
		// Gated on pTransferEnabled, which actionButtonListener sets only for documents that are
		// neither CANCELLED nor COMP.
		Boolean isDisabled=true;
		Long loggedInPersonId = HcmSessionUtil.getUserPersonId();
		Map flowScope = PerformanceUIUtil.getPageFlowScope();
		Long managerId =
                (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");
		if(managerId!=null && loggedInPersonId!=null &&
                loggedInPersonId.equals(managerId)){
             if(flowScope.get("pTransferEnabled")!=null){
                Boolean result = (Boolean)flowScope.get("pTransferEnabled");
                if(result.equals(true)){
                   isDisabled = false;
                }
             }
         }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getIsTransferDisabled", AppsLogger.FINER);
        }
        return isDisabled;
	}
	
   public void setIsBypassDisabled(Boolean isBypassDisabled) {
		this.isBypassDisabled = isBypassDisabled;
	}

	/**
	 * Get bypass button disable condition.
	 * If logged in person is the performance document manager then it is enabled else it is disabled.
     * @return isDisabled
	 */
	 public Boolean getIsBypassDisabled() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getIsBypassDisabled", AppsLogger.FINER);
        }
		// Gated on pBypassEnabled, whose setting in actionButtonListener depends on statuses only
		// and not on any privilege.
		Boolean isDisabled=true;
		Long loggedInPersonId = HcmSessionUtil.getUserPersonId();
		Map flowScope = PerformanceUIUtil.getPageFlowScope();
		Long managerId =
                (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");
		if(managerId!=null && loggedInPersonId!=null &&
                loggedInPersonId.equals(managerId)){
             if(flowScope.get("pBypassEnabled")!=null){
             Boolean result = (Boolean)flowScope.get("pBypassEnabled");
                if(result.equals(true)){
                   isDisabled = false;
                }
             }
         }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getIsBypassDisabled", AppsLogger.FINER);
        }
        return isDisabled;
	}
     
     /**
     * Sets the parameters for approval task
     * @param actionEvent
     */
     public void setParamsForApproval(ActionEvent actionEvent) {
     	if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this,
			                 "Entering setParamsForApproval",
			                 AppsLogger.FINER);
		}
		// Both values come from the current table row, so this must fire from inside the row
		// stamp.
		Long evaluationId = 
             (Long)PerformanceUIUtil.evaluateEL("#{row.EvaluationId}");
		String taskCode = 
             (String)PerformanceUIUtil.evaluateEL("#{row.CurrentManagerTaskCode}");
		// The id is written to request scope for the paramsList expressions and to pageFlowScope
		// for the rest of the page flow.
		PerformanceUIUtil.setEL("#{requestScope.pEvaluationId}",evaluationId);
        PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}",evaluationId);
		PerformanceUIUtil.setEL("#{requestScope.pTaskCode}",taskCode);
		// The approval flow receives its options as a map; here it only sets the submission mode
		// to SUBMIT.
		Map apprParams = new HashMap();
		apprParams.put("pApprovalSubmissionMode","SUBMIT");
		PerformanceUIUtil.setEL("#{requestScope.pApprovalParams}",apprParams);
		Map<String,Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
		String pageTaskFlowId = "/WEB-INF/oracle/apps/hcm/performance/documents/docUi/flow/ApprovalSubmissionFlow.xml";
		pageFlowScope.put("pageTaskFlowId", pageTaskFlowId);	
        StringBuilder sb = new StringBuilder();
		// The entries refer to request scope by EL. The binding executed in this same request
		// resolves them before request scope is discarded.
		sb = sb.append("pCalledFrom=#{'DOCMGRVIEW'};");
        sb = sb.append("pEvaluationId=#{requestScope.pEvaluationId};");
        sb = sb.append("pTaskCode=#{requestScope.pTaskCode};");
        sb = sb.append("pApprovalParams=#{requestScope.pApprovalParams};");
        String paramsList = sb.toString();
        pageFlowScope.put("paramsList", paramsList);	
		ADFUtil.invokeEL("#{bindings.openPerformanaceMainTask.execute}");
		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this,
			                 "Leaving setParamsForApproval",
			                 AppsLogger.FINER);
		}
	}

    public void pendingApprovalActionManager(ActionEvent actionEvent) {
		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this,
			                 "Entering pendingApprovalActionManager",
			                 AppsLogger.FINER);
		}
		Long workerId = (Long)PerformanceUIUtil.evaluateEL("#{row.WorkerId}");
		String workerName = (String)PerformanceUIUtil.evaluateEL("#{row.WorkerName}");
		String customaryName = (String) PerformanceUIUtil.evaluateEL("#{row.CustomaryName}");
		Long evaluationId = (Long)PerformanceUIUtil.evaluateEL("#{row.EvaluationId}");
		String pTaskCode =(String)PerformanceUIUtil.evaluateEL("#{row.CurrentManagerTaskCode}");
		// This local shadows the identificationKey field, so the bean's field is not changed by
		// this method.
		Long identificationKey = null;
		
		WorkerDocumentUIAMImpl wkrDocUIAM =
			(WorkerDocumentUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("WorkerDocumentUIAMDataControl").getApplicationModule();
		// The key is looked up for the row's evaluation and its current manager task code.
		identificationKey  = (Long)wkrDocUIAM.getIdentificationKey(evaluationId,pTaskCode);
		// Everything the FYI notification step needs is placed in request scope, so it is visible
		// only to whatever runs in this request.
		PerformanceUIUtil.setEL("#{requestScope.pWorkFlow}", "PendingPerfDocSendFYINtfs");
		PerformanceUIUtil.setEL("#{requestScope.pWorkerId}", workerId);
		PerformanceUIUtil.setEL("#{requestScope.pWorkerName}", workerName);
		PerformanceUIUtil.setEL("#{requestScope.pCustomaryName}", customaryName);
		PerformanceUIUtil.setEL("#{requestScope.pIdentificationKey}", identificationKey);

		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this,
			                 "Leaving pendingApprovalActionManager",
			                 AppsLogger.FINER);
		}

	}

	public void setDeleteWarningPopup(RichPopup deleteWarningPopup) {
		this.deleteWarningPopup = deleteWarningPopup;
	}

	public RichPopup getDeleteWarningPopup() {
		return deleteWarningPopup;
	}

	public void setWarningPopupMessage(String warningPopupMessage) {
		this.warningPopupMessage = warningPopupMessage;
	}

	public String getWarningPopupMessage() {
		return warningPopupMessage;
	}

	public void setIsDocumentManager(Boolean isDocumentManager) {
		this.isDocumentManager = isDocumentManager;
	}
    
	public Boolean getIsDocumentManager() {
                 return isDocumentManager;
	}
		

    public void setIdentificationKey(Long identificationKey) {
        this.identificationKey = identificationKey;
    }

    public Long getIdentificationKey() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getIdentificationKey", AppsLogger.FINER);
        }
    	// Recomputed on every read from the current row's evaluation and manager task code, and
    	// then stored into the field.
    	String pTaskCode = (String)PerformanceUIUtil.evaluateEL("#{row.CurrentManagerTaskCode}");
    	Long evaluationId = (Long)TalentUIUtil.evaluateEL("#{row.EvaluationId}");
    	WorkerDocumentUIAMImpl wkrDocUIAM = 
    	                 (WorkerDocumentUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("WorkerDocumentUIAMDataControl").getApplicationModule();
    	// The lookup needs the WorkerDocumentUIAMDataControl in the current bindings, just as
    	// pendingApprovalActionManager does.
    	identificationKey  = (Long)wkrDocUIAM.getIdentificationKey(evaluationId,pTaskCode);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getIdentificationKey", AppsLogger.FINER);
        }
    	return identificationKey;
    }
    public String getEndPointProvider(){
        // The endpoint is cached as an HCM session attribute, so it is resolved once per session.
        String endPointProviderURL = HcmSessionUtil.getHcmSessionAttribute("EndPointProviderURL");
        // A null cached value triggers resolution. If resolution also gives null, null is stored
        // and the next call tries again.
        if(endPointProviderURL == null){
        	endPointProviderURL = 
                 (String)TalentUIUtil.evaluateEL("#{EndPointProvider.externalEndpointByModuleShortName['ORA_HCM_REST']}");
        	HcmSessionUtil.setHcmSessionAttribute("EndPointProviderURL",endPointProviderURL);
        }
       return endPointProviderURL;
    }

    /**
	 * Action print the performance document; opens the print options flow when invoked from the Document Manager View.
	 * @param actionEvent
	 */
	public void printActionListener(ActionEvent actionEvent) {
		// pParams and pPrintEvaluationId are placed in request scope on every call. Only the
		// document manager view path goes on to open a flow here.
		Map returnMap = GoalUIUtil.getRequestScope();
		Long evaluationId = 
              (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
		// If the evaluation's row is not found, the header map is empty and every report parameter
		// below becomes null.
		Map<String,Object> headerMap = fetchHeaderDetails(evaluationId);
		
		// Building Report Parameters
		Map<String,Object> params = new HashMap<String,Object>();
		// Header keys are renamed for the report: pReviewPeriodName becomes pReviewPeriod, the
		// start and end dates become pDateFrom and pDateTo, and pWorkerName becomes pDisplayName.
		params.put("pManagerName",headerMap.get("pManagerName"));
		params.put("pReviewPeriod",headerMap.get("pReviewPeriodName"));
		params.put("pDateFrom",headerMap.get("pStartDate"));
		params.put("pDateTo",headerMap.get("pEndDate"));
		params.put("pDisplayName",headerMap.get("pWorkerName"));
		params.put("pWorkerId",headerMap.get("pWorkerId"));
		returnMap.put("pParams", params);
		returnMap.put("pPrintEvaluationId", evaluationId);

		// Only the attribute value DocMgrView opens the print options flow. The parameter map is
		// put in pageFlowScope so paramsList can refer to it by EL.
		String fromDocMgrView = 
		(String)actionEvent.getComponent().getAttributes().get("fromDocMgrView");
		if ("DocMgrView".equals(fromDocMgrView)){

			Map<String,Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
			String pageTaskFlowId = "/WEB-INF/oracle/apps/hcm/performance/documents/docUi/flow/PrintOptionsFlow.xml";
			pageFlowScope.put("pageTaskFlowId", pageTaskFlowId);	
			pageFlowScope.put("pPrintParams", params);
	        StringBuilder sb = new StringBuilder();
	        sb = sb.append("pCalledFrom=#{'DOCMGRVIEW'};");
            sb = sb.append("pPrintEvaluationId=#{pageFlowScope.pEvaluationId};");
            sb = sb.append("params=#{pageFlowScope.pPrintParams};");
	        String paramsList = sb.toString();
	        pageFlowScope.put("paramsList", paramsList);	
			ADFUtil.invokeEL("#{bindings.openPerformanaceMainTask.execute}");	
		}	
	}
    
	/**
	 * pTransferActionAllowed is always written. It is true only when the user holds the transfer
	 * flow privilege and is pManagerId, and is not affected by document status.
	 */
	public void initTransferPriv(){
        Map flowScope = PerformanceUIUtil.getPageFlowScope();
        Long loggedInPersonId = HcmSessionUtil.getUserPersonId();
        Long managerId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");
        if(checkUserHasTaskFlowPrivilege(mgrTransferPDFlow) && managerId!=null && 
           loggedInPersonId!=null && loggedInPersonId.equals(managerId)){
            flowScope.put("pTransferActionAllowed", true);
        }else{
            flowScope.put("pTransferActionAllowed", false);
        }
    }
    
	/** Takes the selected evaluations and 
     * converts selectedEmployee set into comma separated string format.
     * @param selectedEmployee an object of type Set containing selected values.
     * @return evaluationIds the string containing the selected evaluations separated by commas, or null if none are selected.
     */    
    public String returnSelectedEvaluations(Set selectedEmployee) {
		// A null or empty set returns null, not an empty string. Elements must be Long, because
		// each one is cast when read.
		StringBuffer sb = new StringBuffer();
		if (selectedEmployee != null && !selectedEmployee.isEmpty()) {
			Iterator<Long> itr = selectedEmployee.iterator();
			while (itr.hasNext()) {
				Long evalId = itr.next();
				// A comma follows every id except the last. For example, a set holding 101 and 202
				// gives 101,202 in the set's iteration order, and a single id gives just that id.
				if (itr.hasNext()) {
					sb.append(evalId).append(',');
				}else {
					sb.append(evalId);
					}
				} 
			return sb.toString();
		}	
        // Reached only for a null or empty selection.
        return null;
    }
	
	/**
	 * Checks if the user viewing the document has the HR admin region privilege
	 * @return "Y" if the user has the HR admin privilege, else "N"
	 */
	public String isLoggedInAsHR() {
		// Returns the strings Y or N so EL expressions can compare the result as text.
		if(checkUserHasRegionPrivilege(hrAdminPrivilege)) {
			return "Y";
			}
		else {
			return "N";
			}
	}

}
