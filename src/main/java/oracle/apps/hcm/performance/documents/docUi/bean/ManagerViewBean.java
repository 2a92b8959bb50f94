/*
 * Drives a manager's list of performance documents: it loads the review periods, assignments and
 * sort choices for the manager, applies faceted-search filters, runs document actions and tracks
 * which rows are checked for transfer, print and mass actions. The page flow scope is the shared
 * state. Keys such as pManagerId, pManagerAssignmentId, pReviewPeriodId, pSelectionInSort and
 * pFacetedSearchMap are written by the init methods and the change listeners, then read by
 * refreshManagerView, which hands them to the WorkerDocumentUIAMImpl application module and
 * redraws the result regions. Menu actions first store a code in pAction and then call
 * handlerActionEvent, which dispatches on that code. Checkbox listeners keep three sets of
 * evaluation ids keyed by document status, and the transfer, print URL and popup methods read
 * those sets.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.security.Permission;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.model.BindingContext;
import oracle.adf.model.OperationBinding;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.share.ADFContext;
import oracle.adf.share.security.SecurityContext;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.ui.components.PanelCollectionEditComponent;
import oracle.apps.fnd.applcore.patterns.ui.components.UniversalPanelComponent;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.common.core.HcmSessionUtil;
import oracle.apps.hcm.common.core.publicUi.util.HcmUtils;
import oracle.apps.hcm.hcmHomePage.publicUi.dc.facetedSearch.FacetedSearchState;
import oracle.apps.hcm.hcmHomePage.publicUi.dc.facetedSearch.util.FacetedSearchCriteriaAdapter;
import oracle.apps.hcm.hcmHomePage.publicUi.util.HcmBIPReportUtil;
import oracle.apps.hcm.hcmHomePage.publicUi.util.HcmRestLovSearchUtil;
import oracle.apps.hcm.people.contextualInfo.ADFUtil;
import oracle.apps.hcm.performance.documents.docUi.util.PerfTDSUiUtil;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.ManagerViewFacetedSearchAMImpl;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.WorkerDocumentUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.binding.BindingContainer;
import oracle.jbo.JboException;
import oracle.jbo.Row;
import oracle.jbo.ViewCriteria;
import oracle.security.jps.ResourcePermission;
import oracle.topologyManager.client.deployedInfo.EndPointProvider;
import oracle.xml.parser.v2.XMLElement;

/** Manager View Backing Bean
*/

public class ManagerViewBean extends BaseOverviewBean {
	/**
	 * Holds the last assignment list read. getMultiAsgList always reloads it from the
	 * pMultiAsgList page flow key, so the page flow scope, not this field, is the source of truth.
	 */
	private List<SelectItem> multiAsgList;
	private List<SelectItem> reviewPeriodList;
	private RichPopup smartNavPopup;
	private UniversalPanelComponent universalPanel;
	/**
	 * invokeSmartNav writes personId and assignmentId into this map, so it must be supplied
	 * through setPersonContextMap before that method runs.
	 */
	private Map personContextMap;

    private PanelCollectionEditComponent managerViewCollection;    
    private RichPanelGroupLayout resultsPanel;
    private RichPopup sortByMenuPopup;
    /**
     * Starts as an empty state. populatePojo copies the default view criteria into it whenever it
     * finds any.
     */
    private FacetedSearchState _defaultFacetedSearchState = new FacetedSearchState();
    private RichPopup actionsDropDownMobilePopup;
    
    private RichPopup actionsDropDownPopup;
    /**
     * Built lazily by getWorkerAssignmentsDataURL from the dataURL entry of
     * workerAssignmentsLovMap, then cached until the setter replaces it.
     */
    private String workerAssignmentsDataURL;
    private String headerTemplateWA;
    private String dataTemplateWA;
    private List<String> displayAttributesWA;
    List<String> filterAttributesWA;
    /**
     * Attributes of the workerAssignmentsLov REST list of values. The template and attribute
     * getters load it on first use and share it.
     */
    private Map workerAssignmentsLovMap;
    /**
     * Mirrors the psortOptionList page flow key. getSortOptionsList overwrites the field from that
     * key on every call.
     */
    public List<SelectItem> sortOptionsList ;
    
	
	public ManagerViewBean() {
		super();
	}

	/**
	 * Resolves the manager person and assignment from page flow scope and falls back to the
	 * logged-in user's ids when they are absent. It then stores both in personContextMap, sets two
	 * EL flags and opens the smart navigation popup next to the clicked component.
	 */
	public void invokeSmartNav(ActionEvent actionEvent) {

		if (AppsLogger.isEnabled(AppsLogger.FINER))
		AppsLogger.write(this, "Entering invokeSmartNav", 
		AppsLogger.FINER );
				
		Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();

		// getLongValue accepts a Long or a numeric String. Any other type gives null, which
		// triggers the session fallback below.
		Long personId = getLongValue(pageFlowScope.get("pManagerId"));
		if (personId==null) {
			personId = HcmSessionUtil.getUserPersonId();
		}
		getPersonContextMap().put("personId", personId);

		Long assignmentId = getLongValue(pageFlowScope.get("pManagerAssignmentId"));
		if (assignmentId==null) {
			assignmentId = HcmSessionUtil.getUserPrimaryAssignmentId();
		}
		getPersonContextMap().put("assignmentId", assignmentId);
		
		// The flags are set before the popup opens so the popup content can read them as it
		// renders.
		TalentUIUtil.setEL("#{requestScope.refresh}", "true");
		TalentUIUtil.setEL("#{pageFlowScope.showPersonContextInfo}", "true");

		// The hints anchor the popup to the component that raised the event and align it after
		// that component's start edge.
		RichPopup.PopupHints hints = new RichPopup.PopupHints();
		hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, actionEvent.getComponent());
		hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN, 
				RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_START);
		PatternsPublicUtil.invokePopup(this.smartNavPopup, hints);

		if (AppsLogger.isEnabled(AppsLogger.FINER))
		AppsLogger.write(this, "Leaving invokeSmartNav", 
		AppsLogger.FINER );
	}

	/**
	 * Listener invoked on value change of review period selection
	 * Causes manager view to be refreshed for selected review period
	 * @param valueChangeEvent 
	 */
	public void onReviewPeriodChange(ValueChangeEvent valueChangeEvent) {

		if (AppsLogger.isEnabled(AppsLogger.FINER))
		AppsLogger.write(this, "Entering onReviewPeriodChange", 
		AppsLogger.FINER );
		
		// processUpdates pushes the submitted value into the model before the new value is read.
		// The cast to Long relies on initReviewPeriod building its select items with Long
		// ReviewPeriodId values.
		valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
		Long reviewPeriodId= (Long)valueChangeEvent.getNewValue();
		Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
		// The period is stored before the refresh so that later argument-less refreshes, such as
		// those after document actions, keep using it.
		pageFlowScope.put("pReviewPeriodId", reviewPeriodId);		

		// Manager, assignment and sort are taken as they stand in page flow scope.
		// initReviewPeriod normally sets all three before this listener can fire.
		Long managerId = (Long)pageFlowScope.get("pManagerId");
		Long managerAssignmentId = (Long)pageFlowScope.get("pManagerAssignmentId");
		String sortBy = (String)pageFlowScope.get("pSelectionInSort");
		
		refreshManagerView(managerId, managerAssignmentId, reviewPeriodId, sortBy);
	
		if (AppsLogger.isEnabled(AppsLogger.FINER))
		AppsLogger.write(this, "Leaving onReviewPeriodChange", 
		AppsLogger.FINER );
	}

	
	/**   
	 * Query Listener for the Faceted Search LOV's        
	 * @param el  
	 */    
	public void queryListener(XMLElement el)    
	{        
	   
		if (AppsLogger.isEnabled(AppsLogger.FINER))
		AppsLogger.write(this, "Entering queryListener", 
		AppsLogger.FINER );
		
		// Converts the faceted search XML into an adapter, flattens it with parseVC and stores the
		// result under pFacetedSearchMap, where refreshManagerView reads it on every reload.
		FacetedSearchCriteriaAdapter adap = FacetedSearchCriteriaAdapter.getAdapterInstanceFromVC(el);
	   		
		Map parsedMap =  parseVC(adap);
	    		        		
		Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
		pageFlowScope.put("pFacetedSearchMap", parsedMap);		

		// A missing pReviewPeriodList means initReviewPeriod has not yet run in this flow. Running
		// it first fills the manager, assignment, period and sort keys that the refresh reads.
		if(pageFlowScope.get("pReviewPeriodList") == null){
		// Perform initialization neeeded by this page.
		initReviewPeriod();
		}
		// Clears any current evaluation before the list is queried again with the new filters.
		resetManagerView();
		refreshManagerView();
		
	    if (AppsLogger.isEnabled(AppsLogger.FINER))
		AppsLogger.write(this, "Leaving queryListener", 
		AppsLogger.FINER );	
	}    
	
	
	/**   
	 * Parses the faceted search criteria into a map of attribute name
	 * to the set of its selected values.
	 */ 
	
	public Map parseVC(FacetedSearchCriteriaAdapter sourceAdapInst) 
	{             
	   
		if (AppsLogger.isEnabled(AppsLogger.FINER))
		AppsLogger.write(this, "Entering parseVC", 
		AppsLogger.FINER );
		
		if (AppsLogger.isEnabled(AppsLogger.FINEST))  
		AppsLogger.write(ManagerViewBean.class,   
		"**************************** Entering " + " Print test VC" + "***************************** ",                                  
		AppsLogger.FINEST);
		
		// Builds one entry per attribute that has a value, mapping the attribute name to a set of
		// its values. Attributes without a value are left out entirely, and duplicate values
		// collapse. For example, an attribute with the values A, B and A yields an entry holding
		// {A, B}. Every value is cast to String, so a non-String value throws ClassCastException.
		Map<String, HashSet<String>> parsedVCMap = new HashMap<String, HashSet<String>>(); 
		
		List<String> allAttrList = sourceAdapInst.getAllAttributeList();
		
	
		
		for (String attr : allAttrList) { 
			if (sourceAdapInst.hasValue(attr)) {
				String vcKey = attr;
				HashSet<String> valueSet = new HashSet<String>();
				// The empty set goes into the map first and is then filled by reference, so the
				// map entry ends up with all the values.
				parsedVCMap.put(vcKey, valueSet);          
		
				// Multi-valued attributes contribute every listed value. Single-valued ones
				// contribute exactly one, which may be null.
				if (sourceAdapInst.isMultipleValued(attr)) 	{                   
					List<Object> values = sourceAdapInst.getAttributeValues(attr);                    
					for (Object vcItemValue : values)  {                              
						valueSet.add((String)vcItemValue);                    
					}                
				} else 	{                    
					String vcValue = (String)sourceAdapInst.getSingleAttributeValue(attr);                    
					valueSet.add(vcValue);                
				}            
			}    
		} 
		if (AppsLogger.isEnabled(AppsLogger.FINEST))  
		AppsLogger.write(ManagerViewBean.class,   
		"****************************** " + "Exiting" + " Print test VC" + "****************************** " + String.valueOf('\n') + String.valueOf('\n') +parsedVCMap.toString(),
		AppsLogger.FINEST);
			
	
		if (AppsLogger.isEnabled(AppsLogger.FINER))
		AppsLogger.write(this, "Leaving parseVC", 
		AppsLogger.FINER );
		
		return parsedVCMap;
	} 
	
	
	/**  
	 * Builds the sort options from the sort lookup and returns the meaning
	 * of the option displayed first.
	 */
	 public String initSortOptionsByName() { 
		 
	  // Reads the sort lookup rows from the asRowList entry of the application module's result.
	  // Four known lookup codes are mapped to sort expressions, and rows with any other code are
	  // skipped. When no rows come back, the option list is not rebuilt, nothing is stored and the
	  // method returns "ALL".
	  WorkerDocumentUIAMImpl workerDocumentUIAMImpl = getAM();      
	  HashMap resultsMap = workerDocumentUIAMImpl.initSortOptionsByName();   
	  Object[] rows = (Object[])resultsMap.get("asRowList");
	  Map flowScope = PerformanceUIUtil.getPageFlowScope();
	  String val="ALL";
	  if(rows.length>0){
		  sortOptionsList = new ArrayList<SelectItem>();  
		  
	  for (Object rObj : rows) {      
		  Row r = (Row)rObj;      
		  String lookupCode = (String)r.getAttribute("LookupCode");      
		  String lookupMeaning = (String)r.getAttribute("Meaning");
		  // Each row must carry a non-null Long DisplaySequence and a non-null LookupCode, because
		  // both are dereferenced directly.
		  Long lookupSequence = (Long)r.getAttribute("DisplaySequence");
		  // The row with display sequence 1 becomes the default sort. For example, if
		  // ORA_HRA_DOC_NAME_ASC has sequence 1, pSelectionInSort becomes "UPPER(CustomaryName)
		  // asc,UPPER(PersonListName) asc,EndDate desc" and that row's Meaning is returned. If
		  // several rows have sequence 1, the last one wins.
		  if(lookupSequence.equals(1L)){
			  if(lookupCode.equals("ORA_HRA_END_DATE_ASC")){	          
		
			  flowScope.put("pSelectionInSort", "EndDate asc,UPPER(CustomaryName) asc,UPPER(PersonListName) asc");
			  }
			  if(lookupCode.equals("ORA_HRA_END_DATE_DESC")){	          
			  flowScope.put("pSelectionInSort", "EndDate desc,UPPER(CustomaryName) asc,UPPER(PersonListName) asc");
			  }
			  if(lookupCode.equals("ORA_HRA_DOC_NAME_ASC")){	          
			  flowScope.put("pSelectionInSort", "UPPER(CustomaryName) asc,UPPER(PersonListName) asc,EndDate desc");
			  }
			  if(lookupCode.equals("ORA_HRA_DOC_NAME_DESC")){	          
			  flowScope.put("pSelectionInSort", "UPPER(CustomaryName) desc,UPPER(PersonListName) asc,EndDate desc");
			  }
			  val=lookupMeaning;
		  }
		  // Each option's value is the same sort expression that is stored as the default.
		  // onSortByLOVChange can therefore pass the chosen value straight to refreshManagerView,
		  // and the default selection matches an option.
		  if(lookupCode.equals("ORA_HRA_END_DATE_ASC")){	          
    
		  sortOptionsList.add(new SelectItem("EndDate asc,UPPER(CustomaryName) asc,UPPER(PersonListName) asc",lookupMeaning));
		  }
		  if(lookupCode.equals("ORA_HRA_END_DATE_DESC")){	          
		  sortOptionsList.add(new SelectItem("EndDate desc,UPPER(CustomaryName) asc,UPPER(PersonListName) asc",lookupMeaning));
		  }
		  if(lookupCode.equals("ORA_HRA_DOC_NAME_ASC")){	          
		  sortOptionsList.add(new SelectItem("UPPER(CustomaryName) asc,UPPER(PersonListName) asc,EndDate desc",lookupMeaning));
		  }
		  if(lookupCode.equals("ORA_HRA_DOC_NAME_DESC")){	          
		  sortOptionsList.add(new SelectItem("UPPER(CustomaryName) desc,UPPER(PersonListName) asc,EndDate desc",lookupMeaning));
		  }
		  
	  } 
	  // The list is put into page flow scope because getSortOptionsList reads it from there, not
	  // from the field.
	  flowScope.put("psortOptionList", sortOptionsList);
	  setSortOptionsList(sortOptionsList);
	 
	  }
	  

	  return val; 

	 } 
	 
	 
	 public void setSortOptionsList(List<SelectItem> sortOptionsList) {        this.sortOptionsList = sortOptionsList;    } 
	 public List<SelectItem> getSortOptionsList() 
	  {    
	   if (AppsLogger.isEnabled(AppsLogger.FINER))
	   AppsLogger.write(this, "Entering getsortOptionList", 
	   AppsLogger.FINER );
	   	  
	   Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();      
	   // Returns null until initSortOptionsByName has stored a list under psortOptionList.
	   sortOptionsList=(List<SelectItem>)pageFlowScope.get("psortOptionList");
	   
	   if (AppsLogger.isEnabled(AppsLogger.FINER))
	   AppsLogger.write(this, "Leaving getsortOptionList", 
	   AppsLogger.FINER );	
	   
	   return sortOptionsList;      
	   
	  }


	/**
	 * Searches the whole view tree by plain component id rather than client id. It returns null
	 * when there is no view root or no match.
	 */
	public UIComponent findComponentInRoot(String id) {

		if (AppsLogger.isEnabled(AppsLogger.FINER))
		AppsLogger.write(this, "Entering findComponentInRoot", 
		AppsLogger.FINER );
		
		FacesContext fc = FacesContext.getCurrentInstance();
		UIComponent viewRoot = fc.getViewRoot();
		UIComponent component = null;
		if (viewRoot != null) {
			component = findComponent(viewRoot, id);
		}

		if (AppsLogger.isEnabled(AppsLogger.FINER))
		AppsLogger.write(this, "Leaving findComponentInRoot", 
		AppsLogger.FINER );
	
		return component;
	}


	/**
	 * Depth-first search over facets and children. It returns the first component whose id matches
	 * and stops searching as soon as one is found.
	 */
	private static UIComponent findComponent(UIComponent base, String id) {

		// Is the "base" the component we are looking for?
		if (id.equals(base.getId()))
			return base;

		// Search through our facets and children
		UIComponent kid = null, result = null;
		// getFacetsAndChildren includes facets, so components placed in facets are found as well
		// as ordinary children.
		Iterator kids = base.getFacetsAndChildren();
		while (kids.hasNext() && (result == null)) {
			kid = (UIComponent) kids.next();
			if (id.equals(kid.getId())) {
				result = kid;
				break;
			}
			result = findComponent(kid, id);
			if (result != null) {
				break;
			}
		}
		return result;
	}
	
	
	/**
	 * Initialize the Review Period List
	 */
	public void initReviewPeriod() {

		// Resolves the manager, assignment and requested period, asks the application module for
		// periods and assignments, and then publishes the lists and defaults into page flow scope.
		// It finishes by building the assignment list and the sort options.
		if (AppsLogger.isEnabled(AppsLogger.FINER))
		AppsLogger.write(this, "Entering initReviewPeriod", 
		AppsLogger.FINER );
		
		Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
		// The stored period is only passed as input. The period the application module returns as
		// current replaces it below.
		Long reviewPeriodId = getLongValue(pageFlowScope.get("pReviewPeriodId"));
		Long personId = getLongValue(pageFlowScope.get("pManagerId"));
		// Defaults are written back to page flow scope because the listeners and
		// refreshManagerView cast these keys straight to Long without any fallback.
		if (personId==null) {
			personId = HcmSessionUtil.getUserPersonId();
			pageFlowScope.put("pManagerId", personId);
		}
		Long assignmentId = getLongValue(pageFlowScope.get("pManagerAssignmentId"));
		if (assignmentId==null) {
			assignmentId = HcmSessionUtil.getUserPrimaryAssignmentId();
			pageFlowScope.put("pManagerAssignmentId", assignmentId);
		}
		
		HashMap resultsMap=getAM().initReviewPeriodAndAssignment(reviewPeriodId, personId, assignmentId);
		// Each rpRowList row becomes a select item whose value is the Long ReviewPeriodId and
		// whose label is the Name, in the order the rows are returned.
		Object[] rows = (Object[])resultsMap.get("rpRowList");
		
		reviewPeriodList=new ArrayList();
		for (Object rObj : rows) {
			Row r = (Row)rObj;
			String name=(String)r.getAttribute("Name");
			Long periodId=(Long)r.getAttribute("ReviewPeriodId");
			reviewPeriodList.add(new SelectItem(periodId, name));
		}
		
		pageFlowScope.put("pReviewPeriodList", reviewPeriodList);
		setReviewPeriodList(reviewPeriodList);
		
		// Sets the sort to end date descending on every initialization. initSortOptionsByName,
		// called below, may replace it with the display-sequence-1 option.
		pageFlowScope.put("pSelectionInSort", "EndDate desc,UPPER(CustomaryName) asc,UPPER(PersonListName) asc");
		// The period chosen by the application module wins over the one passed in, so the selector
		// and the next refresh both use it.
		reviewPeriodId=(Long)resultsMap.get("pCurrentReviewPeriodId");
		pageFlowScope.put("pReviewPeriodId", reviewPeriodId);
		// The same result map is reused, so initAssignment reads the asRowList produced by
		// initReviewPeriodAndAssignment.
		initAssignment(resultsMap); 
		initSortOptionsByName();
		
		if (AppsLogger.isEnabled(AppsLogger.FINER))
		AppsLogger.write(this, "Leaving initReviewPeriod", 
		AppsLogger.FINER );

	}

	
	/**
	 * Initialize the Assignment List
	 */
	public void initAssignment(HashMap resultsMap) {

		if (AppsLogger.isEnabled(AppsLogger.FINER))
		AppsLogger.write(this, "Entering initAssignment", 
		AppsLogger.FINER );
		
		// Builds the assignment selector from the asRowList rows, using Long AssignmentId values
		// and display names. The results map must contain an asRowList array.
		Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
		Long assignmentId = null;
		Object[] rows = (Object[])resultsMap.get("asRowList");
		// When there are no rows, the previous pMultiAsgList stays in page flow scope unchanged.
		if (rows.length>0) {
			multiAsgList = new ArrayList<SelectItem>();
			
			for (Object rObj : rows) {
				Row r = (Row)rObj;
				
				String asgName=(String)r.getAttribute("AssignmentDisplayName");
				assignmentId=(Long)r.getAttribute("AssignmentId"); 
				multiAsgList.add(new SelectItem(assignmentId, asgName));
			}
			pageFlowScope.put("pMultiAsgList", multiAsgList);
			setMultiAsgList(multiAsgList);
		}
		
		// pMultipleAssignments is TRUE only for two or more rows. One row, or none, gives FALSE.
		if(rows.length>1){
			pageFlowScope.put("pMultipleAssignments", Boolean.TRUE);
		}
		else{
			pageFlowScope.put("pMultipleAssignments", Boolean.FALSE);
		}
		
		if (AppsLogger.isEnabled(AppsLogger.FINER))
		AppsLogger.write(this, "Leaving initAssignment", 
		AppsLogger.FINER );
		
	}

	/**
	 * Refresh manager view and evaluated performance in toggle using
	 * assignment Id.
	 * 
	 */
	public void refreshEvaluatePerf(Long managerAssignmentId) {

		// refresh manager view and evaluated performance in toggle    
		Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
		// The new assignment is stored first, because initReviewPeriod reads pManagerAssignmentId
		// from page flow scope.
		pageFlowScope.put("pManagerAssignmentId", managerAssignmentId);		

		Long managerId = (Long)pageFlowScope.get("pManagerId");
		// The sort is captured before initReviewPeriod rewrites pSelectionInSort. This refresh
		// therefore keeps the previously chosen sort, while page flow scope afterwards holds the
		// default sort.
		String sortBy = (String)pageFlowScope.get("pSelectionInSort");
		
		// Clearing the period makes initReviewPeriod take the application module's current period
		// for the new assignment instead of carrying over the old assignment's period.
		pageFlowScope.put("pReviewPeriodId", null);
		initReviewPeriod();

		Long reviewPeriodId = (Long)pageFlowScope.get("pReviewPeriodId");
		
		// Redraws the component with id mv02Lbl after the lists have been rebuilt.
		UIComponent uc = findComponentInRoot("mv02Lbl");
		TalentUIUtil.refreshRegion(uc);

		refreshManagerView(managerId, managerAssignmentId, reviewPeriodId, sortBy);
	}

	/**
	 * listener invoked on value change of assignment selection
	 * causes change in manager view and obtains new review period list
	 * @param valueChangeEvent 
	 */
	public void onAssignmentChange(ValueChangeEvent valueChangeEvent) {
		
		if (AppsLogger.isEnabled(AppsLogger.FINER))
		AppsLogger.write(this, "Entering onAssignmentChange", 
		AppsLogger.FINER );
		
		// As with the review period listener, the model is updated first, and the new value must
		// be a Long assignment id as built in initAssignment.
		valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
		Long managerAssignmentId= (Long)valueChangeEvent.getNewValue();
		
		// refresh manager view and evaluated performance in toggle    
		refreshEvaluatePerf(managerAssignmentId);
		
		
		if (AppsLogger.isEnabled(AppsLogger.FINER))
		AppsLogger.write(this, "Leaving onAssignmentChange", 
		AppsLogger.FINER );
	}

	/**
	 * Refresh Manager View
	 */
	private void refreshManagerView() {

		// Reads all four refresh parameters from page flow scope. The keys must already be set,
		// which initReviewPeriod takes care of.
		Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
		Long managerId = (Long)pageFlowScope.get("pManagerId");
		Long managerAssignmentId = (Long)pageFlowScope.get("pManagerAssignmentId");
		Long reviewPeriodId = (Long)pageFlowScope.get("pReviewPeriodId");
		String sortBy = (String)pageFlowScope.get("pSelectionInSort");
		
		refreshManagerView(managerId, managerAssignmentId, reviewPeriodId, sortBy) ;
	}		

	/**
	 * Refresh Manager View
	 */
	private void refreshManagerView(Long pManagerId, Long pManagerAssignmentId,Long pReviewPeriodId, String pSortBy) {
		 
		Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
		// May be null when queryListener has not run yet. It is passed on unchanged.
		Map parsedMap=(Map)pageFlowScope.get("pFacetedSearchMap");
        
        // Finds the same WorkerDocumentUIAMDataControl that getAM returns, here through
        // #{bindings} evaluated by HcmUtils.
        DCBindingContainer bindings = (DCBindingContainer)HcmUtils.evaluateEL("#{bindings}");
        DCDataControl amDC = bindings.findDataControl(
        "WorkerDocumentUIAMDataControl");
        WorkerDocumentUIAMImpl documentAM = (WorkerDocumentUIAMImpl)amDC.getApplicationModule();
        
        // Filters are handed to the application module before the manager view is initialized with
        // the manager, assignment, period and sort.
        documentAM.processFacetedSearch(parsedMap); 
		documentAM.initManagerView(pManagerId, pManagerAssignmentId, pReviewPeriodId, pSortBy);
		 
		 initTransferPriv(); 
		 
		 // Clears every checkbox selection key and the select-all flag, because the refreshed rows
		 // may no longer match the earlier selections.
		 pageFlowScope.put("selectedEmployee", null);
		 pageFlowScope.put("selectedEmployeeCancOrComp", null);
		 pageFlowScope.put("selectedEmployeeCancOrCompOrInprog", null);
		 	
		 pageFlowScope.put("pPersonId", null);
		 pageFlowScope.put("selectAllBoxValue", false);
		 		 
		 // Redraws mv74Pgl only when it is present in the current view.
		 UIComponent comp = findComponentInRoot("mv74Pgl");	
		 
		 if (comp!= null)
		 TalentUIUtil.refreshRegion(comp);
		 
		 // Without a bound collection, it falls back to redrawing mv01Pce. It does so only after a
		 // first refresh has completed, because pageLoadComplete is set only at the end of this
		 // method.
		 if(getManagerViewCollection() == null){
			 Object pageLoadComplete = pageFlowScope.get("pageLoadComplete");
			 if(pageLoadComplete != null){
				 UIComponent uc = findComponentInRoot("mv01Pce");
				 if (uc!= null){
					 TalentUIUtil.refreshRegion(uc);
					
				 }
			 }
		 }
		 else{
			 TalentUIUtil.refreshRegion(getManagerViewCollection());
			 
		 }
			
		 // Marks that at least one refresh has finished. Later refreshes without a bound
		 // collection then redraw mv01Pce.
		 pageFlowScope.put("pageLoadComplete","Y");
		 
    }

	

	/**
	 * get application module instance
	 * @return worker document application module
	 */
	private WorkerDocumentUIAMImpl getAM() {
		// Looks up the document application module through the PerformanceUIUtil binding
		// container. It uses the same data control name as refreshManagerView.
		return (WorkerDocumentUIAMImpl)PerformanceUIUtil.getBindingContainer().
		findDataControl("WorkerDocumentUIAMDataControl").getApplicationModule()  ;           
	}

	/**
	 * get application module instance
	 * @return manager view faceted search application module
	 */
	private ManagerViewFacetedSearchAMImpl getFacetedSearchAM() {
		// Returns the faceted search application module. getDefaultFacetedSearchState reads the
		// default view criteria from it.
		return (ManagerViewFacetedSearchAMImpl)PerformanceUIUtil.getBindingContainer().
		findDataControl("ManagerViewFacetedSearchAMDataControl").getApplicationModule()  ;           
	}

    
	/*****************************************
	 * Event dispatcher for the context menu items
    *****************************************/ 
	/**
	 * Action Listner for menu action COMPLETE
	 * 
	 */
	public void completePerformanceDocument(ActionEvent actionEvent) {
	
		if (AppsLogger.isEnabled(AppsLogger.FINER))
		AppsLogger.write(this, "Entering completePerformanceDocument", 
		AppsLogger.FINER );
		 
		// The menu actions below all follow the same pattern: close the action panel, store the
		// action code in pAction, then let handlerActionEvent run it against pEvaluationId.
		dismissActionPanel();
		Map flowScope = PerformanceUIUtil.getPageFlowScope();
		flowScope.put("pAction", "COMPLETE");
		handlerActionEvent( actionEvent );
		
		if (AppsLogger.isEnabled(AppsLogger.FINER))
		AppsLogger.write(this, "Leaving completePerformanceDocument", 
		AppsLogger.FINER );
	}

	/**
	 * Action Listner for menu action REOPEN
	 * 
	 */
	public void reopenPerformanceDocument(ActionEvent actionEvent) {
		if (AppsLogger.isEnabled(AppsLogger.FINER))
		AppsLogger.write(this, "Entering reopenPerformanceDocument", 
		AppsLogger.FINER );
		
		dismissActionPanel();
		Map flowScope = PerformanceUIUtil.getPageFlowScope();
		// Reopen needs only the evaluation id in handlerActionEvent.
		flowScope.put("pAction", "REOPEN");
		handlerActionEvent( actionEvent );
		
		if (AppsLogger.isEnabled(AppsLogger.FINER))
		AppsLogger.write(this, "Leaving reopenPerformanceDocument", 
		AppsLogger.FINER );
	}

	/**
	 * Action Listner for menu action CANCEL
	 * 
	 */
	public void cancelPerformanceDocument(ActionEvent actionEvent) {
		if (AppsLogger.isEnabled(AppsLogger.FINER))
		AppsLogger.write(this, "Entering cancelPerformanceDocument", 
		AppsLogger.FINER );
		
		dismissActionPanel();
		Map flowScope = PerformanceUIUtil.getPageFlowScope();
		// Cancel needs only the evaluation id in handlerActionEvent.
		flowScope.put("pAction", "CANCEL");
		handlerActionEvent( actionEvent );
		
		if (AppsLogger.isEnabled(AppsLogger.FINER))
		AppsLogger.write(this, "Leaving cancelPerformanceDocument", 
		AppsLogger.FINER );
	}
	/**
	 * Action Listner for menu action RESET
	 * 
	 */
	public void resetPerformanceDocument(ActionEvent actionEvent) {
		if (AppsLogger.isEnabled(AppsLogger.FINER))
		AppsLogger.write(this, "Entering resetPerformanceDocument", 
		AppsLogger.FINER );
		
		dismissActionPanel();
		Map flowScope = PerformanceUIUtil.getPageFlowScope();
		// RESET takes only the evaluation id.
		flowScope.put("pAction", "RESET");
		handlerActionEvent( actionEvent );
		
		if (AppsLogger.isEnabled(AppsLogger.FINER))
		AppsLogger.write(this, "Leaving resetPerformanceDocument", 
		AppsLogger.FINER );
	}
	/**
	 * Action Listner for menu action RESET in manager document
	 * 
	 */

	public void resetPerformanceDocumentManager(ActionEvent actionEvent) {
		if (AppsLogger.isEnabled(AppsLogger.FINER))
		AppsLogger.write(this, "Entering resetPerformanceDocumentManager", 
		AppsLogger.FINER );
		
		dismissActionPanel();
		Map flowScope = PerformanceUIUtil.getPageFlowScope();
		// RESETMANAGER also passes the worker and manager ids from page flow scope.
		flowScope.put("pAction", "RESETMANAGER");
		handlerActionEvent( actionEvent );
		
		if (AppsLogger.isEnabled(AppsLogger.FINER))
		AppsLogger.write(this, "Leaving resetPerformanceDocumentManager", 
		AppsLogger.FINER );
	}
	/**
	 * Action Listner for menu action RESTORE
	 * 
	 */
	public void restorePerformanceDocument(ActionEvent actionEvent) {
		if (AppsLogger.isEnabled(AppsLogger.FINER))
		AppsLogger.write(this, "Entering restorePerformanceDocument", 
		AppsLogger.FINER );
		
		dismissActionPanel();
		Map flowScope = PerformanceUIUtil.getPageFlowScope();
		// Restore needs only the evaluation id in handlerActionEvent.
		flowScope.put("pAction", "RESTORE");
		handlerActionEvent( actionEvent );
		
		if (AppsLogger.isEnabled(AppsLogger.FINER))
		AppsLogger.write(this, "Leaving restorePerformanceDocument", 
		AppsLogger.FINER );
	}


	/**
	 * Action Listner for menu action BYPASS
	 * 
	 */
	public void byPassWSEval(ActionEvent actionEvent) {
		if (AppsLogger.isEnabled(AppsLogger.FINER))
		AppsLogger.write(this, "Entering byPassWSEval", 
		AppsLogger.FINER );
		dismissActionPanel();
		Map flowScope = PerformanceUIUtil.getPageFlowScope();
		// BYPASS is the only code for which handlerActionEvent also executes the Commit binding.
		flowScope.put("pAction", "BYPASS");
		handlerActionEvent( actionEvent );
		
		
		
		if (AppsLogger.isEnabled(AppsLogger.FINER))
		AppsLogger.write(this, "Leaving byPassWSEval", 
		AppsLogger.FINER );
	}
	
	/**
	 * Dispatches on the pAction code and runs the matching application module method for
	 * pEvaluationId. An unknown or null code calls nothing, but the reset and refresh at the end
	 * still run.
	 */
	public void handlerActionEvent(ActionEvent actionEvent) {
		if (AppsLogger.isEnabled(AppsLogger.FINER))
		AppsLogger.write(this, "Entering handlerActionEvent", 
		AppsLogger.FINER );
		
		WorkerDocumentUIAMImpl aMImpl = getAM();
		Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
		Long evaluationId=(Long)pageFlowScope.get("pEvaluationId");                
		String pAction = (String)pageFlowScope.get("pAction");
		// pPersonId is the worker last checked in the selection listeners. Only COMPLETE and
		// RESETMANAGER use it.
		Long workerId = (Long)pageFlowScope.get("pPersonId");
		Long managerId = (Long)pageFlowScope.get("pManagerId");	
	try {
		if (pAction != null && "REOPEN".equals(pAction)) {
		aMImpl.reopenPerformanceDocument(evaluationId);
		} else if (pAction != null && "COMPLETE".equals(pAction)) {
		aMImpl.completePerformanceDocument(evaluationId, workerId, managerId);
		} else if (pAction != null && "CANCEL".equals(pAction)) {
		aMImpl.cancelPerformanceDocument(evaluationId);
		} else if (pAction != null && "RESET".equals(pAction)) {
		aMImpl.resetPerformanceDocument(evaluationId);
		} else if (pAction != null && "RESETMANAGER".equals(pAction)) {
		aMImpl.resetPerformanceDocumentForManager(evaluationId, workerId, managerId);
		} else if (pAction != null && "RESTORE".equals(pAction)) {
		aMImpl.restorePerformanceDocument(evaluationId);
		} else if (pAction != null && "BYPASS".equals(pAction)) {
		aMImpl.bypassWSEval(evaluationId);
		
		// Only the BYPASS branch commits explicitly here. The other actions leave their
		// transaction handling to the application module methods.
		DCBindingContainer binding = (DCBindingContainer)PerformanceUIUtil.evaluateEL("#{bindings}");
		OperationBinding opr = (OperationBinding)binding.get("Commit");
		opr.execute();
		} 		
	}
	catch (JboException e) {
		// On a JboException, pending changes are rolled back and the exception is reported to the
		// current binding container for display. Other exception types propagate and skip the
		// reset and refresh below.
		PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
		BindingContext bctx = BindingContext.getCurrent();
		((DCBindingContainer)bctx.getCurrentBindingsEntry()).reportException(e);
		}   
		// Runs after both success and a reported JboException, so the current task is cleared and
		// the list is reloaded either way.
		aMImpl.resetCurrentTasksManagerView(evaluationId);
		refreshManagerView();

		if (AppsLogger.isEnabled(AppsLogger.FINER))
		AppsLogger.write(this, "Leaving handlerActionEvent", 
		AppsLogger.FINER );
	}
	
	/**
	 * Handler for the "Delete" button click.
	 * @param actionEvent
	 */
	public void handleDeleteWarningOKEvent(ActionEvent actionEvent) {
		if (AppsLogger.isEnabled(AppsLogger.FINER))
		AppsLogger.write(this, "Entering handleDeleteWarningOKEvent", 
		AppsLogger.FINER );
		
		// Deletes only when pAction is DELETE, but always reloads the list afterwards. Nothing
		// here catches exceptions.
		WorkerDocumentUIAMImpl aMImpl = getAM();
		Map flowScope = PerformanceUIUtil.getPageFlowScope();
		Long evaluationId=(Long)flowScope.get("pEvaluationId");                
		String pAction = (String)flowScope.get("pAction");
		
		if (pAction != null && "DELETE".equals(pAction)) {
		aMImpl.deletePerformanceDocument(evaluationId);
		}                              
		refreshManagerView();
		
		if (AppsLogger.isEnabled(AppsLogger.FINER))
		AppsLogger.write(this, "Leaving handleDeleteWarningOKEvent", 
		AppsLogger.FINER );
	}
	
	/**
	 * Dismisses the delete confirmation dialog.
	 * @param actionEvent
	 */
	public void cancelPopup(ActionEvent actionEvent) {
		if (AppsLogger.isEnabled(AppsLogger.FINER))
		AppsLogger.write(this, "Entering cancelPopup", 
		AppsLogger.FINER );
			
		// Close delete confirmation dialog
		PatternsPublicUtil.hidePopup(getDeleteWarningPopup().getClientId(FacesContext.getCurrentInstance()));

		if (AppsLogger.isEnabled(AppsLogger.FINER))
		AppsLogger.write(this, "Leaving cancelPopup", 
		AppsLogger.FINER );
	}

	public void handleDoneActionListener(ActionEvent ae){
		if (AppsLogger.isEnabled(AppsLogger.FINER))
		AppsLogger.write(this, "Entering handleDoneActionListener", 
		AppsLogger.FINER );
		
		// The Rollback and closeMainTask bindings are both optional. A missing binding is skipped
		// rather than raising an error.
		DCBindingContainer bindings = (DCBindingContainer)TalentUIUtil.evaluateEL("#{bindings}");
		// A rollback happens only when the isDirty operation reports pending changes, so none are
		// left when the task closes.
		if(isDirty()){
			oracle.binding.OperationBinding rollbackAction = bindings.getOperationBinding("Rollback");
			if(rollbackAction != null){
				rollbackAction.execute();
				}
			}
		oracle.binding.OperationBinding closeMainTask = (oracle.binding.OperationBinding)bindings.get("closeMainTask");
		if(closeMainTask != null){
			closeMainTask.execute();
			}
		
		if (AppsLogger.isEnabled(AppsLogger.FINER))
		AppsLogger.write(this, "Leaving handleDoneActionListener", 
		AppsLogger.FINER );
	}
	
	/**
	 * Returns false when the page defines no isDirty operation. Otherwise the operation's result
	 * is unboxed, so it must return a Boolean.
	 */
	private boolean isDirty(){
		BindingContainer bindings = (BindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
		oracle.binding.OperationBinding isDirty = (oracle.binding.OperationBinding)bindings.get("isDirty");
		if(isDirty != null){
			return (Boolean)bindings.getOperationBinding("isDirty").execute();
			}
		return false;
	}
	



	/**
	 * Not read back by getMultiAsgList, which always reloads the list from page flow scope.
	 */
	public void setMultiAsgList(List<SelectItem> multiAsgList) {
		this.multiAsgList = multiAsgList;
	}

	public List<SelectItem> getMultiAsgList() {
		if (AppsLogger.isEnabled(AppsLogger.FINER))
		AppsLogger.write(this, "Entering getMultiAsgList", 
		AppsLogger.FINER );
		
		Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
			
		// Returns null until initAssignment has stored a list under pMultiAsgList.
		multiAsgList = (List<SelectItem>)pageFlowScope.get("pMultiAsgList");
		
		if (AppsLogger.isEnabled(AppsLogger.FINER))
		AppsLogger.write(this, "Leaving getMultiAsgList", 
		AppsLogger.FINER );	

		return multiAsgList;
	}

	public void setReviewPeriodList(List<SelectItem> reviewPeriodList) {
		this.reviewPeriodList = reviewPeriodList;
	}

	public List<SelectItem> getReviewPeriodList() {
		if (AppsLogger.isEnabled(AppsLogger.FINER))
		AppsLogger.write(this, "Entering getReviewPeriodList", 
		AppsLogger.FINER );
		
		Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
	
		// Returns null until initReviewPeriod has stored a list under pReviewPeriodList.
		reviewPeriodList = (List<SelectItem>) pageFlowScope.get("pReviewPeriodList");
		
		if (AppsLogger.isEnabled(AppsLogger.FINER))
		AppsLogger.write(this, "Leaving getReviewPeriodList", 
		AppsLogger.FINER );	
		
		return reviewPeriodList;
	}

	public void setSmartNavPopup(RichPopup smartNavPopup) {
		this.smartNavPopup = smartNavPopup;
	}

	public RichPopup getSmartNavPopup() {
		return smartNavPopup;
	}



	public void setUniversalPanel(UniversalPanelComponent universalPanel) {
		this.universalPanel = universalPanel;
	}

	public UniversalPanelComponent getUniversalPanel() {
		return universalPanel;
	}

	public void setPersonContextMap(Map personContextMap) {
		this.personContextMap = personContextMap;
	}

	public Map getPersonContextMap() {
		return personContextMap;
	}

	/**
	 * Converts a Long or a numeric String to Long. For example, "42" gives 42L, while an Integer
	 * or a null gives null. A non-numeric String throws NumberFormatException.
	 */
	private Long getLongValue (Object object) {
		Long objectId = null;
		if (object instanceof Long) {
	   	objectId = (Long)object;
		}
		else if (object instanceof String) {
	   	objectId = new Long((String)object);
		}
		
		return objectId;
	}

/* pojo method for saved search*/
	public void populatePojo( ViewCriteria transVC) {
		
		if (AppsLogger.isEnabled(AppsLogger.FINER))
		AppsLogger.write(this, "Entering populatePojo", 
		AppsLogger.FINER );
		
        try{
        // Loads the faceted search state and utility classes by name, then calls the static
        // getPassivatedCriteria to turn the view criteria into XML.
        Class facetedSearchStateClass = Class.forName("oracle.apps.hcm.hcmHomePage.publicUi.dc.facetedSearch.FacetedSearchState");
        Object facetedSearchState = facetedSearchStateClass.newInstance();
        Class facetedSearchUtilityClass = Class.forName("oracle.apps.hcm.hcmHomePage.publicUi.dc.facetedSearch.util.FacetedSearchUtility");
        Method method = facetedSearchUtilityClass.getMethod("getPassivatedCriteria",ViewCriteria.class); 
        XMLElement e = (XMLElement) method.invoke(null, transVC);      
        // Criteria are copied only when the XML is non-null. Otherwise a fresh, empty state is
        // stored as defaultVC and the bean's default state keeps its earlier criteria.
        if (e != null) {
            method=facetedSearchStateClass.getMethod("setViewCriteria",XMLElement.class); 
            method.invoke(facetedSearchState, e);
            //Keep a copy
            this._defaultFacetedSearchState.setViewCriteria(e);
        }
        // defaultVC is stored only if every reflective step before it succeeded.
        AdfFacesContext.getCurrentInstance().getPageFlowScope().put("defaultVC",facetedSearchState);

        } catch (Exception ex) {
            		// Any failure is logged at FINER and swallowed, so callers get no signal that
            		// defaultVC was not updated.
            		if (AppsLogger.isEnabled(AppsLogger.FINER))
					AppsLogger.write(this, ex, 
					AppsLogger.FINER );
        }
        
        if (AppsLogger.isEnabled(AppsLogger.FINER))
		AppsLogger.write(this, "Leaving populatePojo", 
		AppsLogger.FINER );
	
    }
    
    /* end pojo method for saved search*/
    
    
   
    public void setManagerViewCollection(PanelCollectionEditComponent managerViewCollection) {
        this.managerViewCollection = managerViewCollection;
    }

    public PanelCollectionEditComponent getManagerViewCollection() {
        return managerViewCollection;
    }


    public void setResultsPanel(RichPanelGroupLayout resultsPanel) {
        this.resultsPanel = resultsPanel;
    }

    public RichPanelGroupLayout getResultsPanel() {
        return resultsPanel;
    }
    
    /**
    * Listener invoked on value change of sort by LOV
    * 
    * @param valueChangeEvent 
    */
   public void onSortByLOVChange(ValueChangeEvent valueChangeEvent) {

       // The new value is one of the sort expressions built in initSortOptionsByName. It is stored
       // first so that later argument-less refreshes keep it.
       if (AppsLogger.isEnabled(AppsLogger.FINER))
	   AppsLogger.write(this, "Entering onSortByLOVChange", 
	   AppsLogger.FINER );
      
       String sortValue = (String)valueChangeEvent.getNewValue();
       Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
	   pageFlowScope.put("pSelectionInSort", sortValue);
	   
	   Long managerId = (Long)pageFlowScope.get("pManagerId");
	   Long managerAssignmentId = (Long)pageFlowScope.get("pManagerAssignmentId");;
	   Long reviewPeriodId = (Long)pageFlowScope.get("pReviewPeriodId");
	   
       refreshManagerView(managerId, managerAssignmentId, reviewPeriodId, sortValue);
     
       if (AppsLogger.isEnabled(AppsLogger.FINER))
       AppsLogger.write(this, "Leaving onSortByLOVChange", 
       AppsLogger.FINER );
       
    }
    
    /**
    * Method that invokes the SortByMenu popup.
    * 
    * @param actionEvent
    */

   public void showSortByPopupMobile(ActionEvent actionEvent) {
	   if (AppsLogger.isEnabled(AppsLogger.FINER))
	   AppsLogger.write(this, "Entering showSortByPopupMobile", 
	   AppsLogger.FINER );

 		// The launch and align hints both point at the clicked component, so the popup opens after
 		// that component's start edge.
 		RichPopup.PopupHints hints = new RichPopup.PopupHints();
		hints.add(RichPopup.PopupHints.HintTypes.HINT_LAUNCH_ID, actionEvent.getComponent());
		hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, actionEvent.getComponent());
		hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN, 
			  RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_START);
		PatternsPublicUtil.invokePopup(getSortByMenuPopup(), hints);
		
		if (AppsLogger.isEnabled(AppsLogger.FINER))
		AppsLogger.write(this, "Leaving showSortByPopupMobile", 
		AppsLogger.FINER );
   }
   
   /**
    * Listener invoked on sort by LOV menu selection event
    * 
    * @param actionEvent
    */

   public void onSortByMobile(ActionEvent actionEvent) {
	 
	   if (AppsLogger.isEnabled(AppsLogger.FINER))
	   AppsLogger.write(this, "Entering onSortByMobile", 
	   AppsLogger.FINER );
        
       // Unlike the desktop listener, the sort expression comes from the valueSelected attribute
       // of the menu item that fired the event.
       String sortValue = (String)actionEvent.getComponent().getAttributes().get("valueSelected");
       Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
       pageFlowScope.put("pSelectionInSort", sortValue);
       
       Long managerId = (Long)pageFlowScope.get("pManagerId");
       Long managerAssignmentId = (Long)pageFlowScope.get("pManagerAssignmentId");;
       Long reviewPeriodId = (Long)pageFlowScope.get("pReviewPeriodId");
       
       refreshManagerView(managerId, managerAssignmentId, reviewPeriodId, sortValue);
      
       
       if (AppsLogger.isEnabled(AppsLogger.FINER))
       AppsLogger.write(this, "Leaving onSortByMobile", 
       AppsLogger.FINER );
   }
   
     
   /**
    * Sets the handle for the SortBy for the manager view.
    * 
    * @param sortByMenuPopup Handle for SortBy in manager view.
    */
    
   public void setSortByMenuPopup(RichPopup sortByMenuPopup) {
	   this.sortByMenuPopup = sortByMenuPopup;
   }
   
   /**
    * Returns the handle for the SortBy for the manager view.
    * 
    * @return Returns the handle for the SortBy for the manager view.
    */
   public RichPopup getSortByMenuPopup() {
       return sortByMenuPopup;
   }

    public void setDefaultFacetedSearchState(FacetedSearchState _defaultFacetedSearchState) {
        this._defaultFacetedSearchState = _defaultFacetedSearchState;
    }

    public FacetedSearchState getDefaultFacetedSearchState() {
	    if (AppsLogger.isEnabled(AppsLogger.FINER))
		AppsLogger.write(this, "Entering getDefaultFacetedSearchState", 
		AppsLogger.FINER );
    	// Each call reloads the default view criteria and re-runs populatePojo before returning
    	// the shared default state.
    	ViewCriteria transVC = getFacetedSearchAM().getDefaultViewCriteria();
    	populatePojo(transVC);
    	
	    if (AppsLogger.isEnabled(AppsLogger.FINER))
		AppsLogger.write(this, "Leaving getDefaultFacetedSearchState", 
		AppsLogger.FINER );
		
        return _defaultFacetedSearchState;
    }
   
   /**
    * Reset current tasks for manager view.
    * 
    */
    
   public void resetManagerView() {

	   // Acts only when pEvaluationId is set. It clears that key afterwards, so repeated calls do
	   // nothing.
	   if (AppsLogger.isEnabled(AppsLogger.FINER))
	   AppsLogger.write(this, "Entering resetManagerView", 
	   AppsLogger.FINER );
		
		Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
		Long evaluationId=(Long)pageFlowScope.get("pEvaluationId"); 
		 
		if (evaluationId != null) {
			WorkerDocumentUIAMImpl aMImpl = getAM();
			aMImpl.resetCurrentTasksManagerView(evaluationId);    	     
			pageFlowScope.put("pEvaluationId", null);
		}
        
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, "Leaving resetManagerView", 
        AppsLogger.FINER );        
        
   }

	public void onBackButton(ActionEvent ae) {
		try {
			// Builds the home page URL from the external endpoint of the ORA_HCM_UI module. Any
			// failure, including in the redirect, is logged as SEVERE and the page stays where it
			// is.
			String homePageURL = EndPointProvider.getExternalEndpointByModuleShortName("ORA_HCM_UI") + "/faces/FuseWelcome";
			FacesContext.getCurrentInstance().getExternalContext().redirect(homePageURL);
		} catch (Exception e) {
		if (AppsLogger.isEnabled(AppsLogger.SEVERE))
		AppsLogger.write(this, e, 
		AppsLogger.SEVERE );
		}

	}    
	
	public void handleCloseMainTask(Object payload) {
		// The refresh runs on the bean resolved from backingBeanScope rather than on this
		// instance. Unlike resetManagerView, this method does not clear pEvaluationId.
		ManagerViewBean managerViewBean = (ManagerViewBean)TalentUIUtil.evaluateEL("#{backingBeanScope.ManagerViewBean}");
		WorkerDocumentUIAMImpl aMImpl = getAM();
		Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
		Long evaluationId=(Long)pageFlowScope.get("pEvaluationId"); 
		// Rules and the mass evaluation flag are reset before the list is reloaded.
		resetRules();
		aMImpl.resetCurrentTasksManagerView(evaluationId);  
		managerViewBean.refreshManagerView();
	}
	
		
	
	
	public void resetRules() {
		
		if (AppsLogger.isEnabled(AppsLogger.FINER))
		AppsLogger.write(this, "Entering resetRules", 
		AppsLogger.FINER );
		
		// Reapplies the performance management rules and then sets pHasMassEvaluationPrivilege
		// from a view permission on the mass evaluation resource.
		PerfTDSUiUtil util = new PerfTDSUiUtil();
		util.setPerformanceManagementRules();	
		
		Map pageFlowScope = PerformanceUIUtil.getPageFlowScope();
		
		Permission permission = new ResourcePermission("VBCSResourceType",
		"/vbcs/hcm/performance/flows/massevaluation", "view");
		// The Boolean is unboxed in the test below, so the security context must return a non-null
		// value.
		Boolean hasMassEvaluationAccess = hasPermission(permission);
		if(hasMassEvaluationAccess)
		pageFlowScope.put("pHasMassEvaluationPrivilege", true);
		else
		pageFlowScope.put("pHasMassEvaluationPrivilege", false);
		
		if (AppsLogger.isEnabled(AppsLogger.FINER))
		AppsLogger.write(this, "Leaving resetRules", 
		AppsLogger.FINER );
	}
	
	private static Boolean hasPermission(Permission permission) {
		// Checks the permission against the security context of the current ADF context.
		SecurityContext ctx = ADFContext.getCurrent().getSecurityContext();
		Boolean hasPermission = ctx.hasPermission(permission);
		return hasPermission;
	}
	


	/**
	 * Keeps three page flow sets of evaluation ids. selectedEmployee holds rows whose status is
	 * neither COMP nor CANCELLED, selectedEmployeeCancOrComp holds COMP or CANCELLED rows, and
	 * selectedEmployeeCancOrCompOrInprog receives every checked row. A set is replaced by null
	 * when it becomes empty, so null means nothing of that kind is selected.
	 */
	public void selectBoxChangeListener(ValueChangeEvent valueChangeEvent){
		
		Boolean selectedValue= (Boolean)valueChangeEvent.getNewValue();
		Boolean oldValue=(Boolean)valueChangeEvent.getOldValue();
		// The row values are read through the row EL variable, so this listener must fire within a
		// table row context.
		valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
		Long evaluationId=(Long)PerformanceUIUtil.evaluateEL("#{row.EvaluationId}");
		Long personId=(Long)PerformanceUIUtil.evaluateEL("#{row.WorkerId}");
		String docStatusCode=(String)PerformanceUIUtil.evaluateEL("#{row.StatusCode}");
		
		Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
		Set selectedEmployee=null;
		Set selectedEmployeeCancOrComp=null;
		Set selectedEmployeeCancOrCompOrInprog=null;
		
		// Creates the sets that a non-completed row will update, but only when they are missing,
		// so earlier selections are kept.
		if(!"COMP".equals(docStatusCode) && !"CANCELLED".equals(docStatusCode)){
			if(pageFlowScope.get("selectedEmployee") == null){
				selectedEmployee=new HashSet();
				pageFlowScope.put("selectedEmployee", selectedEmployee);
			}
			if(pageFlowScope.get("selectedEmployeeCancOrCompOrInprog") == null){
				pageFlowScope.put("selectedEmployeeCancOrCompOrInprog", new HashSet());
			}
		}
		// Creates the completed/cancelled set only when it is missing.
		if("COMP".equals(docStatusCode) || "CANCELLED".equals(docStatusCode)){
			if(pageFlowScope.get("selectedEmployeeCancOrComp") == null){
				selectedEmployeeCancOrComp=new HashSet();
				pageFlowScope.put("selectedEmployeeCancOrComp", selectedEmployeeCancOrComp);
			}
		}
		if("COMP".equals(docStatusCode) || "CANCELLED".equals(docStatusCode) || "INPROG".equals(docStatusCode)){
			if(pageFlowScope.get("selectedEmployeeCancOrCompOrInprog") == null){
				selectedEmployeeCancOrCompOrInprog=new HashSet();
				pageFlowScope.put("selectedEmployeeCancOrCompOrInprog", selectedEmployeeCancOrCompOrInprog);
			}
		}
		// Re-reads all three keys so that the local variables point at the live sets in page flow
		// scope.
		selectedEmployee=(Set) pageFlowScope.get("selectedEmployee");
		selectedEmployeeCancOrComp=(Set) pageFlowScope.get("selectedEmployeeCancOrComp");
		selectedEmployeeCancOrCompOrInprog=(Set) pageFlowScope.get("selectedEmployeeCancOrCompOrInprog");
		
		if(!"COMP".equals(docStatusCode) && !"CANCELLED".equals(docStatusCode)){
			if (selectedValue) {
			// The combined set is updated for every non-completed status, not only INPROG. It is
			// therefore created above for every non-completed row when it does not yet exist.
			selectedEmployee.add(evaluationId);
			selectedEmployeeCancOrCompOrInprog.add(evaluationId);
			  
			// pPersonId becomes the worker of the most recently checked non-completed row.
			// Transfer and the COMPLETE action read it from there.
			pageFlowScope.put("pPersonId", personId);
			}
			else if (oldValue != null && !selectedValue){
			selectedEmployee.remove(evaluationId);
			selectedEmployeeCancOrCompOrInprog.remove(evaluationId);
			  
			// Emptied sets are nulled so that the print limits and the mass print URL treat them
			// as no selection.
			if(selectedEmployee.isEmpty()){
			    pageFlowScope.put("selectedEmployee", null);
			}
			if(selectedEmployeeCancOrCompOrInprog.isEmpty()){
			    pageFlowScope.put("selectedEmployeeCancOrCompOrInprog", null);
			}
			// Unchecking any row also clears the select-all box.
			pageFlowScope.put("selectAllBoxValue",false);
		}
		}
		else{
			// Completed or cancelled rows never change pPersonId.
			if (selectedValue) {
			selectedEmployeeCancOrComp.add(evaluationId);
			selectedEmployeeCancOrCompOrInprog.add(evaluationId);
			  
			}
			else if (oldValue != null && !selectedValue){
			selectedEmployeeCancOrComp.remove(evaluationId);
			selectedEmployeeCancOrCompOrInprog.remove(evaluationId);
					  
			if(selectedEmployeeCancOrComp.isEmpty()){
			    pageFlowScope.put("selectedEmployeeCancOrComp", null);
			}
			if(selectedEmployeeCancOrCompOrInprog.isEmpty()){
			    pageFlowScope.put("selectedEmployeeCancOrCompOrInprog", null);
			}
			pageFlowScope.put("selectAllBoxValue",false);
		 	
			}
		}
	
		AppsLogger.write(this, "Prime here: Changes are there", AppsLogger.FINER );
	}

	
	
	public void transferDocumentsActionListener(ActionEvent actionEvent){
		Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
		// The task flow path and the parameter string are stored in page flow scope, and then the
		// openPerformanaceMainTask binding is executed.
		String pageTaskFlowId = "/WEB-INF/oracle/apps/hcm/performance/documents/docUi/flow/MgrTransferPerformanceDocumentFlow.xml";
		pageFlowScope.put("pageTaskFlowId",pageTaskFlowId);
		Set selectedEmployee = (Set)pageFlowScope.get("selectedEmployee");        
	
		// Only selectedEmployee is used, so completed and cancelled documents are never passed to
		// the transfer flow.
		String selectedEvaluations = returnSelectedEvaluations(selectedEmployee);
		StringBuilder sb = new StringBuilder();
		// Parameters are written as name=value pairs separated by semicolons. Most values are EL
		// expressions that are resolved later, for example
		// "pPersonId=#{pageFlowScope.pPersonId};".
		sb = sb.append("pCalledFrom=#{'MANAGER_VIEW'};");
		sb = sb.append("pEvaluationIdList="+selectedEvaluations+";");
		sb = sb.append("pPersonId=#{pageFlowScope.pPersonId};");
		sb.append("pReviewPeriodId=#{pageFlowScope.pReviewPeriodId};");
		sb.append("pManagerId=#{pageFlowScope.pManagerId};");
		sb.append("pManagerAssignmentId=#{pageFlowScope.pManagerAssignmentId};");
	    	String paramsList = sb.toString();
		pageFlowScope.put("paramsList", paramsList);
		ADFUtil.invokeEL("#{bindings.openPerformanaceMainTask.execute}");
	}
	
	   public void selectAllBoxChangeListener(ValueChangeEvent valueChangeEvent){
	   
		Boolean selectedValue= (Boolean)valueChangeEvent.getNewValue();
		Boolean oldValue=(Boolean)valueChangeEvent.getOldValue();	
		valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
		
		Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
		Set selectedEmployee=null;
		Long personId = null;
		Set selectedEmployeeCancOrComp=null;
		Set selectedEmployeeCancOrCompOrInprog=null;
		
		// selectedEmployee is guaranteed to exist so that the loop can add to it. The other two
		// sets are created in the loop only when a row of their kind appears.
		if(pageFlowScope.get("selectedEmployee") == null){
		selectedEmployee=new HashSet();
		pageFlowScope.put("selectedEmployee", selectedEmployee);
		}
		
		selectedEmployee=(Set) pageFlowScope.get("selectedEmployee");
		selectedEmployeeCancOrComp=(Set) pageFlowScope.get("selectedEmployeeCancOrComp");
		selectedEmployeeCancOrCompOrInprog=(Set) pageFlowScope.get("selectedEmployeeCancOrCompOrInprog");
		
		if (selectedValue) {
		// On check, the application module selects every row and returns a map from evaluation id
		// to row. Each id is then sorted into the status sets, added to any existing selections.
		HashMap selectedMap = (HashMap)getAM().selectAllRows("MANAGER_VIEW", selectedValue);
		
		// A HashMap has no defined iteration order, so pPersonId ends up as the WorkerId of
		// whichever non-completed row comes last. It is null when there is no such row.
		for(Object key : selectedMap.keySet()) {
			Long evalId = (Long)key;
			Row row = (Row)selectedMap.get(evalId);
			String docStatusCode = (String) row.getAttribute("StatusCode");
			if(!"COMP".equals(docStatusCode) && !"CANCELLED".equals(docStatusCode)){
				personId = (Long) row.getAttribute("WorkerId");
			  
				selectedEmployee.add(evalId);
				
				if(selectedEmployeeCancOrCompOrInprog == null){
				selectedEmployeeCancOrCompOrInprog=new HashSet();
				}
				selectedEmployeeCancOrCompOrInprog.add(evalId);
			}
			else{
				if(selectedEmployeeCancOrComp == null){
				selectedEmployeeCancOrComp=new HashSet();
				}
				if(selectedEmployeeCancOrCompOrInprog == null){
				selectedEmployeeCancOrCompOrInprog=new HashSet();
				}
				selectedEmployeeCancOrComp.add(evalId);
				selectedEmployeeCancOrCompOrInprog.add(evalId);
			}
		  
		}
		// Sets still null after the loop are written back as null, which keeps the rule that null
		// means nothing is selected.
		pageFlowScope.put("selectedEmployee", selectedEmployee);
		pageFlowScope.put("selectedEmployeeCancOrComp", selectedEmployeeCancOrComp);
		pageFlowScope.put("selectedEmployeeCancOrCompOrInprog", selectedEmployeeCancOrCompOrInprog);
	
		pageFlowScope.put("pPersonId", personId);
		}
		else if (oldValue != null && !selectedValue){
		// On uncheck, every row is deselected and all three sets and pPersonId are cleared
		// together.
		getAM().selectAllRows("MANAGER_VIEW", selectedValue);
		  
		pageFlowScope.put("selectedEmployee", null);
		pageFlowScope.put("selectedEmployeeCancOrComp", null);
		pageFlowScope.put("selectedEmployeeCancOrCompOrInprog", null);
	
		pageFlowScope.put("pPersonId", null);
	    	}
		// Redraws mv74Pgl, when present, after the selection state changes.
		UIComponent uc = findComponentInRoot("mv74Pgl");
		if(uc!=null){
			TalentUIUtil.refreshRegion(uc);
		}
	}

/********************************************
 ******************** Methods used for printing
 ********************************************/

		/**
		 * Sets the handle for the Actions Drop Down popup dialog in mobile. 
		 * @param actionsDropDownMobilePopup The handle for the Actions Drop Down popup.
		 */
		public void setActionsDropDownMobilePopup(
					RichPopup actionsDropDownMobilePopup) {
			this.actionsDropDownMobilePopup = actionsDropDownMobilePopup;
		}

		/**
		 * Returns the handle for the Actions Drop Down popup dialog.
		 * @return Returns the handle for the Actions Drop Down popup dialog.
		 */
		public RichPopup getActionsDropDownMobilePopup() {
			return actionsDropDownMobilePopup;
		}
	    
		/**
		 * Launches the Actions Drop Down popup dialog in mobile. Additionally, it also sets the values for print options in mobile.
		 * Print is enabled only if the number of employees selected is less than or equal to 10.
		 * @param popupFetchEvent Popup fetch event object associated with the action 
		 */    
	    public void launchActionsDropDownMobilePopup(PopupFetchEvent popupFetchEvent){           
	        
			Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
	        Set selectedEmployee = (Set)pageFlowScope.get("selectedEmployee");
	        Set selectedEmployeeCancOrComp = (Set)pageFlowScope.get("selectedEmployeeCancOrComp");
	        Set selectedEmployeeCancOrCompOrInprog = (Set)pageFlowScope.get("selectedEmployeeCancOrCompOrInprog");
	        
			// Printing is disabled when any of the three sets has more than 10 ids. For example,
			// 11 checked rows disable it and 10 allow it. Because every checked row also lands in
			// the combined set, this is in effect a limit on the total number of rows checked.
			if((selectedEmployee!=null && selectedEmployee.size()>10) || (selectedEmployeeCancOrComp!=null && selectedEmployeeCancOrComp.size()>10) || (selectedEmployeeCancOrCompOrInprog!=null && selectedEmployeeCancOrCompOrInprog.size()>10))
			{
				pageFlowScope.put("pPrintDisabled", true);
			}
			else{
				pageFlowScope.put("pPrintDisabled", false);
			}
	    }
	    
		/**
		 * Hides the Actions Drop Down popup dialog in mobile.
		 * @param actionEvent 
		 */
	    public void handleCancelPopupAction(ActionEvent actionEvent) {  
		    // Hides the mobile actions popup through its component reference.
		    PatternsPublicUtil.hidePopup(getActionsDropDownMobilePopup());
	    }

		/**
		 * Returns the URL to generate either the BI Publisher report or the PDF.
		 * @return URL of the print document
		 */ 
	
		public String getMassPrintURL() {
			// Builds a BI Publisher URL for batch printing the selected evaluations with both
			// worker and manager ratings shown.
			String url = null;            
			String PDF_TEMPLATE_LOCATION = "/Human Capital Management/Career/Performance/PerformanceDocumentWorkerAndManagerRatings.xdo";
			String selectedEvaluations = null;
			Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
			Set selectedEmployee = (Set)pageFlowScope.get("selectedEmployee");
			Set selectedEmployeeCancOrCompOrInprog = (Set)pageFlowScope.get("selectedEmployeeCancOrCompOrInprog");
					
			if(selectedEmployee!=null && selectedEmployee.size() != 0) {
			selectedEvaluations = returnSelectedEvaluations(selectedEmployee);
			}
			// When the combined set is non-empty, it replaces the earlier choice, so the report
			// covers every checked row. With no selection, the pEvaluationId parameter is null.
			if(selectedEmployeeCancOrCompOrInprog!=null && selectedEmployeeCancOrCompOrInprog.size() != 0) {
			selectedEvaluations = returnSelectedEvaluations(selectedEmployeeCancOrCompOrInprog);
			}
			// The viewer is pManagerId, or the logged-in person when that key is unset. A null id
			// would be sent as the text "null".
			Long loggedInPersonId = getLongValue(pageFlowScope.get("pManagerId"));
			if (loggedInPersonId==null) {
				   loggedInPersonId = HcmSessionUtil.getUserPersonId();
			}
			Map<String, String> parameters = new HashMap<String, String>();  
			parameters.put("pEvaluationId", selectedEvaluations);
			parameters.put("pShowManagerRatingsFlag", "Y");     
			parameters.put("pShowWorkerRatingsFlag","Y");     
			parameters.put("pWorkerSubmitPerfDocFlag", "N");     
			parameters.put("pManagerSubmitPerfDocFlag", "N");  
			parameters.put("pManagerSubmitBatchPrintFlag", "Y");     
			parameters.put("pLoggedInPersonId", String.valueOf(loggedInPersonId));        
			url = HcmBIPReportUtil.getUrl(PDF_TEMPLATE_LOCATION, parameters);           
			return url;              
		 }
		
		/**
		 * Launches the Actions Drop Down popup dialog. Additionally, it also sets the values for print options.
		 * Print is enabled only if the number of employees selected is less than or equal to 10.
		 * @param actionEvent Action event object
		 */
		
		public void launchMassActionsPopup(ActionEvent actionEvent){
			
			Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
			Set selectedEmployee = (Set)pageFlowScope.get("selectedEmployee");
			Set selectedEmployeeCancOrComp = (Set)pageFlowScope.get("selectedEmployeeCancOrComp");
			Set selectedEmployeeCancOrCompOrInprog = (Set)pageFlowScope.get("selectedEmployeeCancOrCompOrInprog");
		
			// Uses the same more-than-10 rule as the mobile popup before opening the desktop
			// actions popup next to the clicked component.
			if((selectedEmployee!=null && selectedEmployee.size()>10) || (selectedEmployeeCancOrComp!=null && selectedEmployeeCancOrComp.size()>10) || (selectedEmployeeCancOrCompOrInprog!=null && selectedEmployeeCancOrCompOrInprog.size()>10))
			{
				pageFlowScope.put("pPrintDisabled", true);
			}
			else{
				pageFlowScope.put("pPrintDisabled", false);
			}
			
			RichPopup.PopupHints hints = new RichPopup.PopupHints();
			hints.add(RichPopup.PopupHints.HintTypes.HINT_LAUNCH_ID, actionEvent.getComponent());
			hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, actionEvent.getComponent());
			hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN, 
				  RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_START);
			PatternsPublicUtil.invokePopup(getActionsDropDownPopup(), hints);

		}

		
		/**
		 * Sets the handle for the Actions Drop Down popup. 
		 * @param actionsDropDownPopup The handle for the Actions Drop Down popup
		 */
		    
		public void setActionsDropDownPopup(RichPopup actionsDropDownPopup) {
			this.actionsDropDownPopup = actionsDropDownPopup;
		}

		/**
		 * Returns the handle for the Actions Drop Down popup.
		 * @return Returns the handle for the Actions Drop Down popup.
		 */
		public RichPopup getActionsDropDownPopup() {
			return actionsDropDownPopup;
		}
		
		public void setWorkerAssignmentsDataURL(String worAssigURL) {
			this.workerAssignmentsDataURL = worAssigURL;
		
		}

		/**
		 * Builds the assignments data URL once and caches it. It adds the findMyAssignments finder
		 * when the viewed manager is the logged-in person or unset, and otherwise findByWorker
		 * with the person id. For example, a dataURL of X with person 100 gives
		 * "X&finder=findByWorker;PersonId=100".
		 */
		public String getWorkerAssignmentsDataURL() {
			
			Long personId = (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");
			Long loginPersonId = HcmSessionUtil.getUserPersonId();
			if (personId==null && loginPersonId !=null) {
				personId = loginPersonId;
			}
			
			
			
			boolean selfView = false;
		
			if (loginPersonId != null && personId != null) {
		
				// compareTo compares the numeric values rather than object identity, so equal ids
				// from different Long instances count as a self view.
				selfView = (personId.compareTo(loginPersonId)==0);
			}
			else {
				selfView = false;
			}
			
			if (workerAssignmentsDataURL==null) 
			{
				// This getter does not load workerAssignmentsLovMap itself. One of the template or
				// attribute getters, or the setter, must have filled it first.
				workerAssignmentsDataURL = (String)workerAssignmentsLovMap.get("dataURL");
		
				if (selfView) {
					workerAssignmentsDataURL = workerAssignmentsDataURL + "&finder=findMyAssignments";
				}
				else {
					workerAssignmentsDataURL = workerAssignmentsDataURL + "&finder=findByWorker;PersonId=" + Long.toString(personId);
				}
			}
			
			return workerAssignmentsDataURL;
		
		}

		public void setHeaderTemplateWA(String workAssHead) {

			this.headerTemplateWA = workAssHead;
		
		}

		/**
		 * This getter and the three that follow share the lazily loaded workerAssignmentsLovMap.
		 * Whichever runs first loads it, and each caches its own entry on first use.
		 */
		public String getHeaderTemplateWA() {
			
			if (headerTemplateWA==null) 
			{
				if (workerAssignmentsLovMap==null) {
					workerAssignmentsLovMap = HcmRestLovSearchUtil.getLovAttributes("workerAssignmentsLov");
				}
				headerTemplateWA = (String)workerAssignmentsLovMap.get("headerTemplate");
				
			}
			return headerTemplateWA;
		
		}

		public void setDataTemplateWA(String wordataTemp) {
			
			this.dataTemplateWA = wordataTemp;
		
		}

		public String getDataTemplateWA() {
			if (dataTemplateWA==null) 
			{
				if (workerAssignmentsLovMap==null) {
					workerAssignmentsLovMap = HcmRestLovSearchUtil.getLovAttributes("workerAssignmentsLov");
				}
				dataTemplateWA = (String)workerAssignmentsLovMap.get("dataTemplate");
			}
			return dataTemplateWA;
		
		}

		public void setDisplayAttributesWA(List<String> workDisplayWA) {
			this.displayAttributesWA = workDisplayWA;
		
		}

		@SuppressWarnings("unchecked")
		public List<String> getDisplayAttributesWA() {
			if (displayAttributesWA==null) 
			{
				if (workerAssignmentsLovMap==null) {
					workerAssignmentsLovMap = HcmRestLovSearchUtil.getLovAttributes("workerAssignmentsLov");
				}
				displayAttributesWA = (List<String>)workerAssignmentsLovMap.get("displayAttributes");
				
			}
			return displayAttributesWA;
		
		}

		public void setFilterAttributesWA(List<String> workFilAttrb) {
			this.filterAttributesWA = workFilAttrb;
		
		}

		@SuppressWarnings("unchecked")
		public List<String> getFilterAttributesWA() {
			
			if (filterAttributesWA==null) 
			{
				if (workerAssignmentsLovMap==null) {
					workerAssignmentsLovMap = HcmRestLovSearchUtil.getLovAttributes("workerAssignmentsLov");
				}
				filterAttributesWA = (List<String>)workerAssignmentsLovMap.get("filterAttributes");
			}
		
			return filterAttributesWA;
					
		}

		public void setWorkerAssignmentsLovMap(Map wrokMap) {
			this.workerAssignmentsLovMap = wrokMap;
		
		}

		public Map getWorkerAssignmentsLovMap() 
		{
			return workerAssignmentsLovMap;
		}
		
		
		/**
		 * Takes the first id from the new value, which is a LinkedHashSet. It converts Double and
		 * BigDecimal through longValue, which drops any fraction, and otherwise casts to Long. An
		 * empty set gives a null id.
		 */
		public void workerAssignmentChangeListener(ValueChangeEvent valueChangeEvent){
	
		valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
		Long pNewAssignmentId = null;
		try {
			LinkedHashSet newAssignmentIdSet = (LinkedHashSet)valueChangeEvent.getNewValue();	
			Object[] newIds =  newAssignmentIdSet.toArray();			
				
				if (newIds != null & newIds.length >=1 && newIds[0] instanceof Double) {
					pNewAssignmentId =  ((Double)newIds[0]).longValue();
					
				}
				else if (newIds != null & newIds.length >=1 && newIds[0] instanceof BigDecimal) {
					pNewAssignmentId =  ((BigDecimal)newIds[0]).longValue();					
					
				}
				else {
					pNewAssignmentId =  (newIds != null & newIds.length >=1) ? (Long)newIds[0] : null;
								
				}
				
			}
			catch (Exception ex) {
				// Any failure, such as a cast error, is logged as SEVERE and the handler returns
				// without changing the assignment or refreshing.
				AppsLogger.write(this, "Exception : " + ex.getMessage(), AppsLogger.SEVERE );
			return;
			}

		
		// Writes the id to both page flow scope and the AssignmentId1 binding before the refresh,
		// so that both hold the same assignment.
		PerformanceUIUtil.setEL("#{pageFlowScope.pManagerAssignmentId}", pNewAssignmentId);
		PerformanceUIUtil.setEL("#{bindings.AssignmentId1.attributeValue}", pNewAssignmentId);
		
		refreshEvaluatePerf(pNewAssignmentId);
	}

    /**
     * Action Listner for Mass Evaluation
     * @param actionEvent 
     */
	public void handleMassEvaluationActionListner(ActionEvent actionEvent) {
		// Redirects to the mass evaluation page on the ORA_FSCM_UI endpoint, passing the review
		// period and the page to return to. The return value is pCalledFromMenu, or
		// evaluateManager when that is unset.
		Map pageFlowScope = PerformanceUIUtil.getPageFlowScope();
		Long reviewPeriodId = (Long)pageFlowScope.get("pReviewPeriodId");

		try {
        
			String calledFromMenu = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCalledFromMenu}");
        
			String fscmEndPont = EndPointProvider.getExternalEndpointByModuleShortName("ORA_FSCM_UI");
  				
			StringBuffer vbcsURL= new StringBuffer();
		           
			vbcsURL.append(fscmEndPont);
			vbcsURL.append("/redwood/performance/performance/mass-evaluation?returnToMassEval=");
			if(calledFromMenu != null)
				vbcsURL.append(calledFromMenu);
            		else
				vbcsURL.append("evaluateManager");
			// A null review period is appended as the text "null".
			vbcsURL.append("&reviewPeriodId="+reviewPeriodId);
			
			FacesContext.getCurrentInstance().getExternalContext().redirect(vbcsURL.toString()); 
 
		} catch (Exception e) {
			// Failures, including a failed redirect, are logged as SEVERE and the user stays on
			// the page.
			if (AppsLogger.isEnabled(AppsLogger.SEVERE))                  
				AppsLogger.write(this, e, AppsLogger.SEVERE );
		}
	}

	
}
