/*
 * Backs the administrator pages that list, add, edit and check a worker's eligibility for
 * performance documents and check-in templates within a review period. Almost all state lives in
 * the ADF page-flow scope. initHrDocumentEligibility turns pReviewPeriodId into
 * pSelectedReviewPeriodId and asks the application module to load the eligibility rows. The add,
 * edit, save and cancel handlers set and clear EligRsltId, EditMode and their check-in
 * counterparts. The on-demand check keeps its inputs in pCheckEligibleMap, built by
 * handleCheckEligibility and updated by later value-change handlers until handleProcessEligibility
 * submits it, while the remaining getters build list-of-values search templates and format date
 * ranges.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeMap;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichListView;
import oracle.adf.view.rich.component.rich.input.RichInputSearch;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.layout.RichPanelLabelAndMessage;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.atk.helpPortal.uap.publicUi.common.ADFUtil;
import oracle.apps.fnd.applcore.common.ui.PreferencesBean;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.ui.components.PanelCollectionEditComponent;
import oracle.apps.fnd.applcore.patterns.ui.components.UniversalPanelComponent;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.common.core.HcmSessionUtil;
import oracle.apps.hcm.hcmHomePage.publicUi.util.HcmRestLovSearchUtil;
import oracle.apps.hcm.hcmHomePage.publicUi.util.HcmRestLovUtil;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.HRDocumentAdminUIAMImpl;
import oracle.apps.hcm.performance.documents.docUiModel.view.HrDocumentCheckEligibilityVORowImpl;
import oracle.apps.hcm.talent.common.publicUi.util.GoalUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.javatools.resourcebundle.BundleFactory;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;

public class HrDocumentEligibilityBean extends BaseAdminBean
{
    /**
     * Select items for the worker's assignments, one per row, built by initAssignment only when
     * there are two or more; the getter reloads it from page-flow scope on every call.
     */
    private List<SelectItem> multiAsgList;
    private List<SelectItem> reviewPeriodList;
    private String reviewPeriodContentHeader;
    private String reviewPeriodContentStamp;
    private String templatePeriodContentHeader;
    private String templatePeriodContentStamp;
    /**
     * Component bindings set by the page; handlers pass them to partial-target and refresh calls
     * so only these regions re-render after a change.
     */
    private RichPanelGroupLayout readOnlyResultsPanel;
    private RichListView eligibilityList;
    private PanelCollectionEditComponent eligibilityPanelCollection;
    private String formattedPDDates;
    private String formattedSelectedPDDates;
    private RichOutputText selectedPdDateRange;
    private RichPanelLabelAndMessage hrPDDateRangePanelLabel;

    /**
     * Two review-period search fields; getReviewPeriodContentHeader reads the filter attributes of
     * the first one when it is bound and falls back to the eligibility-check one otherwise.
     */
    private RichInputSearch reviewPeriodClientLov;
    private RichInputSearch reviewPeriodEligCheckClientLov;
    private RichPanelGroupLayout eligResultRegion;
    private RichCommandButton checkEligibilityButton;
    /**
     * Holds the last formatted process run time; getEligLastUpdatedString overwrites it only when
     * a run date is found, so otherwise the previously stored text is returned.
     */
    private String eligLastUpdatedString;
    private RichSelectOneChoice eligCheckPerfDoc;
    private UniversalPanelComponent checkEligUpl;

    private oracle.adf.view.rich.component.rich.output.RichOutputText eligLastProcessedDate;

    private PanelCollectionEditComponent checkInEligibilityPanelCollection;
    private oracle.adf.view.rich.component.rich.data.RichListView checkInEligibilityList;

    private RichOutputText selectedCheckInDateRange;
    private RichPanelLabelAndMessage checkInDateRangePanelLabel;

    /**
     * The getter and setter for this property work through page-flow scope key
     * pSelectedDocumentType rather than this field.
     */
    private String selectedDocumentTypeValue;
    /**
     * Data URL for the worker-assignment search, built once from the list-of-values map and the
     * person id, then cached for later calls.
     */
    private String workerAssignmentsDataURL;
    private String headerTemplateWA;
    private String dataTemplateWA;
    private List<String> displayAttributesWA;
    List<String> filterAttributesWA;
    /**
     * Attributes of the workerAssignmentsLov loaded once from HcmRestLovSearchUtil and shared as a
     * cache by the header, data, display and filter getters for the assignment search.
     */
    private Map workerAssignmentsLovMap;

    public HrDocumentEligibilityBean()
    {
    }

    /**
     * Settles on one review period id, publishes it as pSelectedReviewPeriodId and reloads the
     * worker eligibility rows for the person, assignment and that period; most save, cancel and
     * change handlers call it to re-query after their own updates.
     */
    public void initHrDocumentEligibility()
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Entering initHrDocumentEligibility", AppsLogger.FINER);
        }
        Map<String, Object> pageFlowScope =
            AdfFacesContext.getCurrentInstance().getPageFlowScope();
        Set<Long> reviewPeriodSet = new HashSet<Long>();
        // Direct casts, so pAssignmentId and pPersonId must already be Long or null here, unlike
        // initAssignment, which also accepts numeric strings through getLongValue.
        Long pAssignmentId = (Long) pageFlowScope.get("pAssignmentId");
        Long personId = (Long) pageFlowScope.get("pPersonId");
        Long reviewPeriodId = null;
        // The review period search field stores its selection as a set, so the id is decoded from
        // the set's elements rather than read as one value.
        Set<Long> rpSet = (HashSet<Long>) pageFlowScope.get("pReviewPeriodId");
        if (rpSet != null && !rpSet.isEmpty()) {
          Object[] rpArr = rpSet.toArray();

          // Every element is decoded in turn, so when the set holds several ids the one iterated
          // last wins; a HashSet gives no fixed iteration order.
          for (Object rpObject : rpArr) {
              // The selection may arrive as String, Double, BigDecimal or Long depending on how it
              // was produced; for example Double 42.0 becomes 42L, and an element of any other
              // type leaves reviewPeriodId as it was.
              if (rpObject instanceof String) {
                  String reviewPeriodIdStr = String.valueOf(rpObject);
                  reviewPeriodId = Long.valueOf(reviewPeriodIdStr);
              } else if (rpObject instanceof Double){
                  Double reviewPeriodIdStr =  ((Double)rpObject);
                  reviewPeriodId = reviewPeriodIdStr.longValue();
              } else if (rpObject instanceof BigDecimal){
                  BigDecimal reviewPeriodIdStr =  ((BigDecimal)rpObject);
                  reviewPeriodId = reviewPeriodIdStr.longValue();
              } else if (rpObject instanceof Long){
                  reviewPeriodId = ((Long)rpObject);
              }
          }
        } else {
            // No period chosen yet: fall back to the application module's current review period
            // and store it back as a one-element set, so the search field and later requests see a
            // selection.
            reviewPeriodId =  getAM().getCurrentReviewPeriod(null);
            reviewPeriodSet.add(reviewPeriodId);
            pageFlowScope.put("pReviewPeriodId", reviewPeriodSet);
        }
        // Single Long id that other handlers read directly, such as handleAddEligibility and
        // handleCheckEligibility, instead of decoding the set again.
        pageFlowScope.put("pSelectedReviewPeriodId", reviewPeriodId);

        getAM().initWorkerEligibilityAdminVO(personId, pAssignmentId, reviewPeriodId);

        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Leaving initHrDocumentEligibility", AppsLogger.FINER);
        }
    }

    /**
     * Same decoding as initHrDocumentEligibility, applied to an event value; the argument must be
     * a non-null HashSet or subclass because it is cast and toArray is called directly. An empty
     * set returns null and, with several elements, the last one iterated wins.
     */
    private Long getSelectedReviewPeriod(Object pReviewPeriodId) {
        Long reviewPeriodId = null;
        Set<Long> rpSet = (HashSet<Long>) pReviewPeriodId;
        Object[] rpArr = rpSet.toArray();
        for (Object rpObject : rpArr) {
            if (rpObject instanceof String) {
                String reviewPeriodIdStr = String.valueOf(rpObject);
                reviewPeriodId = Long.valueOf(reviewPeriodIdStr);
            } else if (rpObject instanceof Double){
                Double reviewPeriodIdStr =  ((Double)rpObject);
                reviewPeriodId = reviewPeriodIdStr.longValue();
            } else if (rpObject instanceof BigDecimal){
                BigDecimal reviewPeriodIdStr =  ((BigDecimal)rpObject);
                reviewPeriodId = reviewPeriodIdStr.longValue();
            } else if (rpObject instanceof Long){
                reviewPeriodId = ((Long)rpObject);
            }  
        }
        return reviewPeriodId;
    }

    /**
     * Accepts a Long or a numeric String, for example "42" gives 42L; null or any other type gives
     * null, and a non-numeric string throws NumberFormatException.
     */
    private Long getLongValue(Object object)
    {
        Long objectId = null;
        if (object instanceof Long)
        {
            objectId = (Long) object;
        }
        else if (object instanceof String)
        {
            objectId = new Long((String) object);
        }
        return objectId;
    }

    /**
     * Records CHANGE_ELIG as popupCalledFrom in page-flow scope and then forces the current
     * eligibility row to eligible through processChangeEligibility.
     */
    public void saveChangeEligibility(ActionEvent actionEvent)
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Entering saveChangeEligibility", AppsLogger.FINER);
        java.util.Date nominalToDate = (java.util.Date) ADFUtil.evaluateEL("#{bindings.NominalToDate.inputValue}");
        java.util.Date lastYearDate = getLastYearDate();
           ADFUtil.setEL("#{pageFlowScope.popupCalledFrom}", "CHANGE_ELIG");
           processChangeEligibility();
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Leaving saveChangeEligibility", AppsLogger.FINER);
    }

    /**
     * Copies the current row's eligibility bindings into page-flow scope, sends them to
     * changeWorkerEligibility and, when the reply reports status Y, places a confirmation message
     * and popup type in page-flow scope.
     */
    private void processChangeEligibility() {
        String changeEligibility = "Y";
        
        // Each value is staged in page-flow scope and read back when building the call below, so
        // the call uses exactly the staged values; the staged keys also stay in scope after this
        // method returns.
        ADFUtil.setEL("#{pageFlowScope.EligObjectId}", ADFUtil.evaluateEL("#{bindings.EligObjId.inputValue}"));       
        ADFUtil.setEL("#{pageFlowScope.EligResultId}", ADFUtil.evaluateEL("#{bindings.EligRsltId.inputValue}"));
        ADFUtil.setEL("#{pageFlowScope.EligibleStatus}", ADFUtil.evaluateEL("#{bindings.EligFlag.inputValue}"));
        ADFUtil.setEL("#{pageFlowScope.ChangedStatus}", changeEligibility);
        ADFUtil.setEL("#{pageFlowScope.ObjectVersionNumber}", ADFUtil.evaluateEL("#{bindings.ObjectVersionNumber.inputValue}"));
        ADFUtil.setEL("#{pageFlowScope.ProcessedDate}", ADFUtil.evaluateEL("#{bindings.EffectiveStartDate.inputValue}"));
        // Passes null in the fifth position, a fixed Y and today's date as a java.sql.Date; the
        // object version number is read through Number, so either an Integer or a Long binding
        // value converts with longValue.
        HashMap  eligResult = getAM().changeWorkerEligibility((Long) ADFUtil.evaluateEL("#{pageFlowScope.pPersonId}"),
            (Long) ADFUtil.evaluateEL("#{pageFlowScope.EligObjectId}"), (Long) ADFUtil.evaluateEL("#{pageFlowScope.EligResultId}"),
            (Long) ADFUtil.evaluateEL("#{pageFlowScope.pSelectedReviewPeriodId}"), null,
            (String) ADFUtil.evaluateEL("#{pageFlowScope.EligibleStatus}"), "Y",
            ((Number) ADFUtil.evaluateEL("#{pageFlowScope.ObjectVersionNumber}")).longValue(), new java.sql.Date(new java.util.Date().getTime())); 
        // Only a non-null, non-empty result whose status equals Y, the same value as
        // changeEligibility, produces the confirmation; otherwise the popup message and type in
        // page-flow scope are left as they were.
        if(eligResult !=null && eligResult.size() > 0 && changeEligibility.equals(eligResult.get("status"))) {
            // TreeMap iterates tokens in sorted order; each token such as {PD_NAME} is replaced
            // literally by String.replace, so the document name must be a non-null String for the
            // cast and replacement to succeed.
            Map<String, Object> tokenMap = new TreeMap<String, Object>();
            tokenMap.put("{PD_NAME}", ADFUtil.evaluateEL("#{bindings.CustomaryName.attributeValue}"));
            Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();
            ResourceBundle bundle =
                BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle",
                                        locale);
            // The message text is read from the performance bundle in the view root's locale; a
            // missing key throws MissingResourceException from getString.
            String htmlMessage = bundle.getString("HRA_PROCESS_PD_SUCC");

            for (String token : tokenMap.keySet())
                htmlMessage = htmlMessage.replace(token, (String) tokenMap.get(token));
            
            ADFUtil.setEL("#{pageFlowScope.popupProcessingMessage}", htmlMessage);
            ADFUtil.setEL("#{pageFlowScope.popupType}", "Confirmation");
        } 
    }


    /**
     * Returns the moment one year before now with the time of day dropped: formatting as
     * MM-dd-yyyy and parsing back yields midnight in the default time zone, so a call at 14:30
     * gives 00:00 on the same day and month of the previous year. A ParseException is swallowed
     * and leaves the result null.
     */
    private java.util.Date getLastYearDate(){
        DateFormat dateformat = new SimpleDateFormat("MM-dd-yyyy");
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, -1);
        String sysdate = dateformat.format(cal.getTime());
        java.util.Date convertedDate = null;
        try {
            convertedDate = dateformat.parse(sysdate);
        } catch (ParseException e) {
        }
        return convertedDate;
    }

    /**
     * Loads the worker's assignments through the application module and publishes a choice list
     * plus the pMultipleAssignments flag, the list only when there are two or more assignments.
     */
    public void initAssignment()
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Entering initAssignment", AppsLogger.FINER);
        }
        Map<String, Object> pageFlowScope =
            AdfFacesContext.getCurrentInstance().getPageFlowScope();
        // getLongValue lets the person and assignment ids arrive in page-flow scope either as Long
        // or as numeric String.
        Long personId = getLongValue(pageFlowScope.get("pPersonId"));
        Long assignmentId = getLongValue(pageFlowScope.get("pAssignmentId"));
        assignmentId = getAM().initWorkerAssignment(personId, assignmentId);

        // getAllRowsInRange returns only the rows in the view object's current range, so the
        // two-or-more test counts rows in that range.
        Row[] rows = getAM().getMultipleAssignmentsVO().getAllRowsInRange();
        if(rows != null && rows.length > 1) {
            multiAsgList = new ArrayList<SelectItem>();
            // A secondary iterator walks the rows without moving the view object's current row; it
            // is closed after the loop to release it.
            RowSetIterator rsi = getAM().getMultipleAssignmentsVO().createRowSetIterator("");
            Row r;
            String asgName;
            while(rsi.hasNext()) {
                r = rsi.next();
                asgName = (String)r.getAttribute("AssignmentDisplayName");
                assignmentId = (Long)r.getAttribute("AssignmentId");
                // Each choice uses the assignment id as its value and the display name as its
                // label; the loop reuses assignmentId, so the value returned by
                // initWorkerAssignment is not kept.
                multiAsgList.add(new SelectItem(assignmentId, asgName));
            }
            rsi.closeRowSetIterator();
            // Stored in page-flow scope because getMultiAsgList reads the list from there, not
            // from the field.
            pageFlowScope.put("pMultiAsgList", multiAsgList);
            pageFlowScope.put("pMultipleAssignments", Boolean.TRUE);
            setMultiAsgList(multiAsgList);
        } else {
            // With zero or one row only the flag is set to false; a pMultiAsgList stored by an
            // earlier call stays in scope.
            pageFlowScope.put("pMultipleAssignments", Boolean.FALSE);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Leaving initAssignment", AppsLogger.FINER);
        }
    }

    /**
     * Reloads the eligibility rows when the review period search changes, skipping the reload when
     * the decoded id did not change.
     */
    public void onReviewPeriodChange(ValueChangeEvent valueChangeEvent)
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Entering onReviewPeriodChange", AppsLogger.FINER);
        }
        // processUpdates pushes the submitted value into the component's bound model in this
        // request, before initHrDocumentEligibility reads page-flow scope.
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        
        // Both the old and the new value must be non-null sets, because getSelectedReviewPeriod
        // casts them and calls toArray.
        Long oldReviePeriodId = getSelectedReviewPeriod(valueChangeEvent.getOldValue());              
        Long newReviePeriodId = getSelectedReviewPeriod(valueChangeEvent.getNewValue());

        // Returns early only when both sides decode to the same id; if either decodes to null the
        // reload still runs.
        if ((oldReviePeriodId != null && newReviePeriodId != null) && 
              (oldReviePeriodId.equals(newReviePeriodId))) {
             return;   
        }
        
        initHrDocumentEligibility();
        PerformanceUIUtil.refreshRegion(getEligibilityPanelCollection());

        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Leaving onReviewPeriodChange", AppsLogger.FINER);
        }
    }

    public void onAssignmentChange(ValueChangeEvent valueChangeEvent)
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Entering onAssignmentChange", AppsLogger.FINER);
        }
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        // The new value must be a Long; it replaces pAssignmentId before the reload so the
        // eligibility rows are fetched for the chosen assignment.
        Long assignmentId = (Long) valueChangeEvent.getNewValue();
        Map<String, Object> pageFlowScope =
            AdfFacesContext.getCurrentInstance().getPageFlowScope();
        pageFlowScope.put("pAssignmentId", assignmentId);
        initHrDocumentEligibility();
        PerformanceUIUtil.refreshRegion(getEligibilityPanelCollection());
        
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Leaving onAssignmentChange", AppsLogger.FINER);
        }
    }

    /**
     * Looks the application module up through the data control on every call, so the current
     * binding container must define HRDocumentAdminUIAMDataControl or the lookup fails.
     */
    private HRDocumentAdminUIAMImpl getAM()
    {
        return (HRDocumentAdminUIAMImpl) PerformanceUIUtil.getBindingContainer().findDataControl("HRDocumentAdminUIAMDataControl").getApplicationModule();
    }

    public void setMultiAsgList(List<SelectItem> multiAsgList)
    {
        this.multiAsgList = multiAsgList;
    }

    /**
     * Always replaces the field with pMultiAsgList from page-flow scope, so it returns what
     * initAssignment stored, or null when no list was ever built.
     */
    public List<SelectItem> getMultiAsgList()
    {
        Map<String, Object> pageFlowScope =
            AdfFacesContext.getCurrentInstance().getPageFlowScope();
        multiAsgList =
                (List<SelectItem>) pageFlowScope.get("pMultiAsgList");
        return multiAsgList;
    }

    public void setReviewPeriodList(List<SelectItem> reviewPeriodList)
    {
        this.reviewPeriodList = reviewPeriodList;
    }

    public List<SelectItem> getReviewPeriodList()
    {
        return reviewPeriodList;
    }

    public void setReviewPeriodContentHeader(String reviewPeriodContentHeader)
    {
        this.reviewPeriodContentHeader = reviewPeriodContentHeader;
    }

    /**
     * Builds the REST list-of-values header from the translated label of each filter attribute of
     * whichever review-period search field is bound.
     */
    public String getReviewPeriodContentHeader()
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Entering getReviewPeriodContentHeader", AppsLogger.FINER);
        }
        ArrayList headerList = new ArrayList();
        // Maps attribute names to labels; an attribute other than ReviewPeriodName, StartDate or
        // EndDate adds a null entry to the header list.
        Map attrMap = getFilterBundleMap();
        // Prefers reviewPeriodClientLov, whose getter also caches its filter attributes in request
        // and page-flow scope for getReviewPeriodContentStamp; if neither field is bound, the
        // fallback getter returns null and getFilterAttributes throws.
        for (String attrName : getReviewPeriodClientLov() != null?getReviewPeriodClientLov().getFilterAttributes() :
                                                                  getReviewPeriodEligCheckClientLov().getFilterAttributes()) {
             headerList.add( attrMap.get(attrName));
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Entering getReviewPeriodContentHeader", AppsLogger.FINER);
        }
        return HcmRestLovUtil.getRestHeaderTemplate(headerList);
    }

    /**
     * Returns column labels for the three review-period attributes from two sources: the name
     * resolved by EL against the profiles attribute bundle, and both dates read from the goals
     * attribute bundle.
     */
    public static Map getFilterBundleMap() {
        HashMap clientLovFilterAttr = new HashMap();
        ResourceBundle goalBundle = BundleFactory.getBundle("oracle.apps.hcm.goals.resource.HcmGoalTopAttrBundle");
        clientLovFilterAttr.put("ReviewPeriodName", TalentUIUtil.evaluateEL("#{adfBundle['oracle.apps.hcm.profiles.resource.HcmProfileTopAttrBundle']['ColAttr.ReviewPeriodName.HRTREVIEWPERIODSTL.REVIEWPERIODNAME']}").toString());
        clientLovFilterAttr.put("StartDate", goalBundle.getString("ColAttr.StartDate.GoalStartDate.HRGGOALS.STARTDATE"));
        clientLovFilterAttr.put("EndDate", goalBundle.getString("ColAttr.EndDate.GoalPlanEndDate.HRGGOALPLANSB.ENDDATE"));
        return clientLovFilterAttr;
    }

     /**
      * Maps each review-period attribute to its double-brace placeholder, used as the cell value
      * in the data template built by getReviewPeriodContentStamp.
      */
     public static Map getFilterAttributesMap() {
        HashMap clientLovFilterAttr = new HashMap();
        clientLovFilterAttr.put("ReviewPeriodName", "{{ReviewPeriodName}}");
        clientLovFilterAttr.put("StartDate", "{{StartDate}}");
        clientLovFilterAttr.put("EndDate", "{{EndDate}}");
        return clientLovFilterAttr;
    }

    public void setReviewPeriodContentStamp(String reviewPeriodContentStamp)
    {
        this.reviewPeriodContentStamp = reviewPeriodContentStamp;
    }

    /**
     * Builds the data template that pairs each filter attribute's label with its placeholder, in
     * the order of the field's filter attributes.
     */
    public String getReviewPeriodContentStamp()
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Entering getReviewPeriodContentStamp", AppsLogger.FINER);
        }
        LinkedHashMap dataMap = new LinkedHashMap();
        Map bundleMap = getFilterBundleMap();
        Map attrMap = getFilterAttributesMap();
        RichInputSearch clientLov = getReviewPeriodClientLov();

        Map pageFlowScope =
            PerformanceUIUtil.getPageFlowScope();
        // Reads the attributes cached by getReviewPeriodClientLov, first from page-flow scope and
        // then from request scope; if neither holds them the loop below receives null and throws.
        List<String> attributeList =
            (List<String>) pageFlowScope.get("reviewPeriodClientLovFilterAttributes");
        if(attributeList == null )
            attributeList = (List)GoalUIUtil.getRequestScope().get("reviewPeriodClientLovFilterAttributes");


         for(String attrName : attributeList){
             // LinkedHashMap keeps attribute order, so [ReviewPeriodName, EndDate] yields the name
             // label mapped to {{ReviewPeriodName}} followed by the end-date label mapped to
             // {{EndDate}}; two attributes with the same label would collapse into one entry.
             dataMap.put(bundleMap.get(attrName), attrMap.get(attrName));
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Leaving getReviewPeriodContentStamp", AppsLogger.FINER);
        }
        return HcmRestLovUtil.getRestDataTemplate(dataMap);
    }

    public void setTemplatePeriodContentHeader(String templatePeriodContentHeader)
    {
        this.templatePeriodContentHeader = templatePeriodContentHeader;
    }

    /**
     * Header for the template-period search: three fixed labels for document name, from date and
     * to date, taken from the performance attribute bundle in that order.
     */
    public String getTemplatePeriodContentHeader()
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Entering getTemplatePeriodContentHeader", AppsLogger.FINER);
        }

        ArrayList headerList = new ArrayList();

        headerList.add(TalentUIUtil.evaluateEL("#{adfBundle['oracle.apps.hcm.performance.resource.HcmPerformanceTopAttrBundle']['ColAttr.Period.HeaderVO.CustomaryName']}"));
        headerList.add(TalentUIUtil.evaluateEL("#{adfBundle['oracle.apps.hcm.performance.resource.HcmPerformanceTopAttrBundle']['ColAttr.DocumentPeriodfromDate.StartDateofTemplateDocumentPer.TemplatePeriodVO.NominalFromDate']}"));
        headerList.add(TalentUIUtil.evaluateEL("#{adfBundle['oracle.apps.hcm.performance.resource.HcmPerformanceTopAttrBundle']['ColAttr.DocumentPeriodtoDate.EndDateofTemplateDocumentPerio.TemplatePeriodVO.NominalToDate']}"));

        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Leaving getTemplatePeriodContentHeader", AppsLogger.FINER);
        }
        return HcmRestLovUtil.getRestHeaderTemplate(headerList);
    }

    public void setTemplatePeriodContentStamp(String templatePeriodContentStamp)
    {
        this.templatePeriodContentStamp = templatePeriodContentStamp;
    }

    /**
     * Pairs the same three labels as the header with placeholders for CustomaryName,
     * NominalFromDate and NominalToDate, inserted in the header's order; toString requires every
     * label to resolve to a non-null value.
     */
    public String getTemplatePeriodContentStamp()
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Entering getTemplatePeriodContentStamp", AppsLogger.FINER);
        }
        LinkedHashMap dataMap = new LinkedHashMap();
        String name = TalentUIUtil.evaluateEL("#{adfBundle['oracle.apps.hcm.performance.resource.HcmPerformanceTopAttrBundle']['ColAttr.Period.HeaderVO.CustomaryName']}").toString();
        String startDate = TalentUIUtil.evaluateEL("#{adfBundle['oracle.apps.hcm.performance.resource.HcmPerformanceTopAttrBundle']['ColAttr.DocumentPeriodfromDate.StartDateofTemplateDocumentPer.TemplatePeriodVO.NominalFromDate']}").toString();
        String endDate = TalentUIUtil.evaluateEL("#{adfBundle['oracle.apps.hcm.performance.resource.HcmPerformanceTopAttrBundle']['ColAttr.DocumentPeriodtoDate.EndDateofTemplateDocumentPerio.TemplatePeriodVO.NominalToDate']}").toString();
        dataMap.put(name, "{{CustomaryName}}");
        dataMap.put(startDate, "{{NominalFromDate}}");
        dataMap.put(endDate, "{{NominalToDate}}");

        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Leaving getTemplatePeriodContentStamp", AppsLogger.FINER);
        }
        return HcmRestLovUtil.getRestDataTemplate(dataMap);
    }

    public void setReadOnlyResultsPanel(RichPanelGroupLayout readOnlyResultsPanel)
    {
        this.readOnlyResultsPanel = readOnlyResultsPanel;
    }

    public RichPanelGroupLayout getReadOnlyResultsPanel()
    {
        return readOnlyResultsPanel;
    }

    public void setEligibilityList(RichListView eligibilityList)
    {
        this.eligibilityList = eligibilityList;
    }

    public RichListView getEligibilityList()
    {
        return eligibilityList;
    }

    public void setEligibilityPanelCollection(PanelCollectionEditComponent eligibilityPanelCollection)
    {
        this.eligibilityPanelCollection = eligibilityPanelCollection;
    }

    public PanelCollectionEditComponent getEligibilityPanelCollection()
    {
        return eligibilityPanelCollection;
    }

    public void setFormattedPDDates(String formattedPDDates)
    {
        this.formattedPDDates = formattedPDDates;
    }

    /**
     * Formats the rendered row's NominalFromDate and NominalToDate as start, a spaced dash, then
     * end; it reads #{row}, so it gives values only while a list row is being rendered, and unlike
     * getFormattedSelectedPDDates it has no blank-range branch.
     */
    public String getFormattedPDDates()
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Entering getFormattedPDDates", AppsLogger.FINER);
        }
        java.sql.Date pdStartDate = (java.sql.Date) TalentUIUtil.evaluateEL("#{row.NominalFromDate}");        
        java.sql.Date pdToDate = (java.sql.Date) TalentUIUtil.evaluateEL("#{row.NominalToDate}");
        StringBuilder builder = new StringBuilder();
        
        builder.append(getFormattedDate(pdStartDate));
        builder.append(" - ");
        builder.append(getFormattedDate(pdToDate));
        
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Leaving getFormattedPDDates", AppsLogger.FINER);
        }
        return builder.toString();
    }

    /**
     * Formats one date with the user's date pattern preference from applCorePrefs; a null pattern
     * is handled by the two-argument overload.
     */
    protected String getFormattedDate(java.sql.Date rawDate) {
        
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Entering getFormattedDate", AppsLogger.FINER);
        }
        String formattedDate = "";

        //Get the formatting string set by the user.
        String dateFormat = (String)TalentUIUtil.evaluateEL("#{applCorePrefs.dateFormatPattern}");

        formattedDate = getFormattedDate(dateFormat, rawDate);

        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Leaving getFormattedDate", AppsLogger.FINER);
        }
        return formattedDate;
    }

    /**
     * Returns null for a null date; otherwise formats with the given pattern, or with MMMMM dd,
     * yyyy when none is given, where five M letters give the full month name. SimpleDateFormat
     * uses the default locale and throws IllegalArgumentException for an invalid pattern.
     */
    protected String getFormattedDate(String dateFormat, java.sql.Date dateToFormat) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Entering getFormattedDate", AppsLogger.FINER);
        }
        String dateStr = null;
        if (dateToFormat != null) {
            if (dateFormat == null) {
                dateFormat = "MMMMM dd, yyyy";
            }
            SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
            dateStr = formatter.format(dateToFormat);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Leaving getFormattedDate", AppsLogger.FINER);
        }
        return dateStr;
    }

    /**
     * Creates a pending eligibility row for the selected person, assignment and review period and
     * switches the collection into add mode.
     */
    public void handleAddEligibility(ActionEvent actionEvent)
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Entering handleAddEligibility", AppsLogger.FINER);
        }
        Map<String, Object> pageFlowScope =
            AdfFacesContext.getCurrentInstance().getPageFlowScope();
        Long pAssignmentId = (Long) pageFlowScope.get("pAssignmentId");
        Long personId = (Long) pageFlowScope.get("pPersonId");
        Long reviewPeriodId =
            (Long) pageFlowScope.get("pSelectedReviewPeriodId");

        // The pending row stays uncommitted until saveAddEligibility commits it or
        // handleCancelAction rolls it back.
        getAM().initworkerEligibilityRow(personId, pAssignmentId, reviewPeriodId);
        // -1 stands for a new row with no existing result; saveAddEligibility passes this id to
        // addWorkerEligibility.
        PerformanceUIUtil.setEL("#{pageFlowScope.EligRsltId}", -1l);
        PerformanceUIUtil.setEL("#{pageFlowScope.EditMode}", "add");
        // fetchJS(true) is sent when entering add or edit, and the save and cancel handlers send
        // fetchJS(false) when leaving.
        PatternsPublicUtil.executeJS(PatternsPublicUtil.fetchJS(true));
        AdfFacesContext.getCurrentInstance().addPartialTarget(getEligibilityPanelCollection());
        PerformanceUIUtil.refreshRegion(getCheckEligibilityButton());
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Leaving handleAddEligibility", AppsLogger.FINER);
        }
    }

    /**
     * Refreshes the displayed date range after the document chosen in the add row changes.
     */
    public void onPDNameChange(ValueChangeEvent valueChangeEvent)
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Entering onPDNameChange", AppsLogger.FINER);

        // Applies the new value first so the PdStartDate and PdEndDate bindings read by
        // getFormattedSelectedPDDates reflect the chosen document.
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        Long tmplPeriodId = (Long) PerformanceUIUtil.evaluateEL("#{bindings.TemplatePeriodId.attributeValue}");
        String dateRange = this.getFormattedSelectedPDDates();
        // selectedPdDateRange and hrPDDateRangePanelLabel must be bound by the page; the label is
        // refreshed so the new text shows.
        selectedPdDateRange.setValue(dateRange);
        PerformanceUIUtil.refreshRegion(hrPDDateRangePanelLabel);
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Leaving onPDNameChange", AppsLogger.FINER);
    }

    public void setFormattedSelectedPDDates(String formattedSelectedPDDates)
    {
        this.formattedSelectedPDDates = formattedSelectedPDDates;
    }

    /**
     * Reads the add row's PdStartDate and PdEndDate bindings; when only one of them is null the
     * range is still built from both.
     */
    public String getFormattedSelectedPDDates()
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Entering getFormattedSelectedPDDates", AppsLogger.FINER);
        java.sql.Date pdStartDate = (java.sql.Date) TalentUIUtil.evaluateEL("#{row.bindings.PdStartDate.inputValue}");        
        java.sql.Date pdToDate = (java.sql.Date) TalentUIUtil.evaluateEL("#{row.bindings.PdEndDate.inputValue}");
        StringBuilder builder = new StringBuilder();
        // no PD dates set yet: show a blank range
        if (pdToDate == null && pdStartDate == null) {
            builder.append("  ");
            if (AppsLogger.isEnabled(AppsLogger.FINER))
                AppsLogger.write(this, "Leaving getFormattedSelectedPDDates", AppsLogger.FINER);
            return builder.toString();
        }
                
        builder.append(getFormattedDate(pdStartDate));
        builder.append(" - ");
        builder.append(getFormattedDate(pdToDate));
        
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Leaving getFormattedSelectedPDDates", AppsLogger.FINER);
        return builder.toString();
    }

    public void setSelectedPdDateRange(RichOutputText selectedPdDateRange)
    {
        this.selectedPdDateRange = selectedPdDateRange;
    }

    public RichOutputText getSelectedPdDateRange()
    {
        return selectedPdDateRange;
    }

    public void setHrPDDateRangePanelLabel(RichPanelLabelAndMessage hrPDDateRangePanelLabel)
    {
        this.hrPDDateRangePanelLabel = hrPDDateRangePanelLabel;
    }

    public RichPanelLabelAndMessage getHrPDDateRangePanelLabel()
    {
        return hrPDDateRangePanelLabel;
    }

    /**
     * Applies the pending add or edit to the model, commits, re-queries the rows and leaves edit
     * mode on the client.
     */
    public void saveAddEligibility(ActionEvent actionEvent)
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering saveAddEligibility", AppsLogger.FINER);

        Long eligRsltId =
            (Long) PerformanceUIUtil.evaluateEL("#{pageFlowScope.EligRsltId}");
        String editMode = 
            (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.EditMode}");
        // Any EditMode other than add, including null, takes the edit path.
        if ("add".equals(editMode) )
        {
            getAM().addWorkerEligibility(eligRsltId);
        }
        else
        {
            String changeStatus = "";
            String lookupCode =
                (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSelectedLookupCode}");
            // FORCED_ELIGIBLE and ELIGIBLE save as Y; every other lookup code, including
            // FORCED_INELIGIBLE and null, saves as N.
            if ("FORCED_ELIGIBLE".equals(lookupCode) || "ELIGIBLE".equals(lookupCode))
            {
                changeStatus = "Y";
            }
            else
            {
                changeStatus = "N";
            }
            getAM().editWorkerEligibility(eligRsltId, changeStatus);
        }
        // Commit runs after the model change and before the reload, so initHrDocumentEligibility
        // re-queries the saved data.
        PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
        initHrDocumentEligibility();
        // Only EligRsltId is cleared here; EditMode stays in scope until the next add or edit
        // handler sets it again.
        PerformanceUIUtil.getPageFlowScope().put("EligRsltId", null);        
        PatternsPublicUtil.executeJS(PatternsPublicUtil.fetchJS(false));
        PerformanceUIUtil.refreshRegion(getEligibilityPanelCollection());
        PerformanceUIUtil.refreshRegion(getCheckEligibilityButton());   
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving saveAddEligibility", AppsLogger.FINER);
    }

    /**
     * Rolls back the pending add or edit, re-queries the rows, clears the edit keys from page-flow
     * scope and leaves edit mode on the client.
     */
    public void handleCancelAction(ActionEvent actionEvent)
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Entering handleCancelAction", AppsLogger.FINER);
        // Rollback runs before the reload so the re-query no longer sees the discarded changes.
        PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
        initHrDocumentEligibility();
        PerformanceUIUtil.getPageFlowScope().put("EligRsltId", null);
        PerformanceUIUtil.getPageFlowScope().put("EligObjId", null);
        PerformanceUIUtil.getPageFlowScope().put("rowKey", null);
        PatternsPublicUtil.executeJS(PatternsPublicUtil.fetchJS(false));
        PerformanceUIUtil.refreshRegion(getEligibilityPanelCollection());
        PerformanceUIUtil.refreshRegion(getCheckEligibilityButton()); 

        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Leaving handleCancelAction", AppsLogger.FINER);
    }

    /**
     * Puts the clicked row into edit mode, storing its result id and the lookup codes the editor
     * starts with.
     */
    public void handleEditEligibility(ActionEvent actionEvent)
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Entering handleEditEligibility", AppsLogger.FINER);
        Long eligObjId =
            (Long) PerformanceUIUtil.evaluateEL("#{row.EligObjId}");
        Long eligRsltId =
            (Long) PerformanceUIUtil.evaluateEL("#{row.EligRsltId}");
        String lookupCode =
            (String) PerformanceUIUtil.evaluateEL("#{row.LookupCode}");
        // A FORCED_INELIGIBLE row starts with FORCED_ELIGIBLE selected, so saving without change
        // stores Y; any other row starts with ELIGIBLE, which also saves as Y.
        // pPreSelectedLookupCode keeps the code the row started from.
        if (lookupCode != null && "FORCED_INELIGIBLE".equals(lookupCode)) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pPreSelectedLookupCode}", "FORCED_INELIGIBLE");
            PerformanceUIUtil.setEL("#{pageFlowScope.pSelectedLookupCode}", "FORCED_ELIGIBLE");
        } else {
        PerformanceUIUtil.setEL("#{pageFlowScope.pPreSelectedLookupCode}", "ELIGIBLE");
        PerformanceUIUtil.setEL("#{pageFlowScope.pSelectedLookupCode}", "ELIGIBLE");
        }

        PerformanceUIUtil.setEL("#{pageFlowScope.EligRsltId}", eligRsltId);
        PerformanceUIUtil.setEL("#{pageFlowScope.EditMode}", "edit");
        PatternsPublicUtil.executeJS(PatternsPublicUtil.fetchJS(true));
        AdfFacesContext.getCurrentInstance().addPartialTarget(getEligibilityPanelCollection());
        PerformanceUIUtil.refreshRegion(getCheckEligibilityButton());       
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Leaving handleEditEligibility", AppsLogger.FINER);

    }

    public void setReviewPeriodClientLov(RichInputSearch reviewPeriodClientLov)
    {
        this.reviewPeriodClientLov = reviewPeriodClientLov;
    }

    /**
     * Besides returning the bound field, copies its filter attributes into request and page-flow
     * scope on every call for getReviewPeriodContentStamp; when the field is unbound nothing is
     * cached.
     */
    public RichInputSearch getReviewPeriodClientLov()
    {
        if (reviewPeriodClientLov != null) {
            List<String> filterAttributes = reviewPeriodClientLov.getFilterAttributes();
            Map pageFlowScope = PerformanceUIUtil.getPageFlowScope();
            GoalUIUtil.getRequestScope().put("reviewPeriodClientLovFilterAttributes",
                                             filterAttributes);            
            pageFlowScope.put("reviewPeriodClientLovFilterAttributes",
                    filterAttributes);
        }
        return reviewPeriodClientLov;
    }

    /**
     * Gathers the inputs for an on-demand eligibility check into pCheckEligibleMap, prepares the
     * check row and navigates to the check page.
     */
    public void handleCheckEligibility(ActionEvent actionEvent)
    {
        Map<String, Object> pageFlowScope =
            AdfFacesContext.getCurrentInstance().getPageFlowScope();
        Long assignmentId = (Long) pageFlowScope.get("pAssignmentId");
        Long personId = (Long) pageFlowScope.get("pPersonId");

        Long reviewPeriodId =
            (Long) pageFlowScope.get("pSelectedReviewPeriodId");

   // get current date, and date in (yyyy-MM-dd) format
    Date todayDate = new Date();
    DateFormat outputFormatter = new SimpleDateFormat("yyyy-MM-dd");
    String strTodayDate = outputFormatter.format(todayDate);
        // Keys mirror procedure parameter names; p_effective_date is kept as a yyyy-MM-dd string
        // that the later handlers parse back with the same pattern.
        HashMap checkEligMap = new HashMap();
        checkEligMap.put("p_person_id", personId);
        checkEligMap.put("p_assignment_id", assignmentId);
        checkEligMap.put("p_business_group_id", HcmSessionUtil.getEnterpriseId());
        checkEligMap.put("p_effective_date", strTodayDate);
        // Fixed caller, product and populate-level values sent with every check.
        checkEligMap.put("p_elig_prod_caller", "Performance Management");
        checkEligMap.put("p_elig_prod", "Talent");
        checkEligMap.put("p_populate_level", "F");
        checkEligMap.put("p_review_period_id", reviewPeriodId);
        PerformanceUIUtil.setEL("#{pageFlowScope.pCheckEligibleMap}", checkEligMap);
        // Clearing pReviewPeriodId makes the initHrDocumentEligibility call below fall back to the
        // current review period and overwrite pSelectedReviewPeriodId; the map keeps the id read
        // before.
        PerformanceUIUtil.setEL("#{pageFlowScope.pReviewPeriodId}", null);

        initHrDocumentEligibility();
        // initEligCheck receives the id read before the reset, so the check starts on the period
        // selected on the list page.
        getAM().initEligCheck(personId, assignmentId, reviewPeriodId);
        // checkEligibility is the navigation outcome leading to the check page.
        TalentUIUtil.navigate(actionEvent, "checkEligibility");

    }

    /**
     * On the check page, resets results when the review period changes and reloads the documents
     * for the new period.
     */
    public void onEligCheckReviewPeriodChange(ValueChangeEvent valueChangeEvent)
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Entering onEligCheckReviewPeriodChange", AppsLogger.FINER);

        // Expects a HashSet or subclass; only the first element is used and it must be a Long.
        HashSet selectedReviewPeriodId = (HashSet)valueChangeEvent.getNewValue();
        // -1 is used when nothing is selected and is also added to the set, so the binding always
        // receives a non-empty set.
        Long selectedReviewPeriodIdObj = -1l;
        if (selectedReviewPeriodId != null && selectedReviewPeriodId.size()> 0 )
            selectedReviewPeriodIdObj = ((Long)selectedReviewPeriodId.toArray()[0]).longValue();
        else {
            if (selectedReviewPeriodId == null)
                selectedReviewPeriodId = new HashSet();
            selectedReviewPeriodId.add(selectedReviewPeriodIdObj);
        }
      PerformanceUIUtil.setEL("#{bindings.ReviewPeriodId.inputValue}", selectedReviewPeriodId); 
      
      // reset the result map to force re-process
      PerformanceUIUtil.setEL("#{pageFlowScope.pEnableResult}", "N");
      // Process stays disabled until a document is picked in onEligCheckPDNameChange.
      PerformanceUIUtil.setEL("#{pageFlowScope.disableProcessEligButton}", "Y");
      HashMap checkEligMap = (HashMap)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCheckEligibleMap}");
      if ( checkEligMap != null ) {
          // Clearing p_elig_obj_id means getEligLastUpdatedString and handleProcessEligibility see
          // no document until one is picked again.
          checkEligMap.put("p_elig_obj_id", null);
          checkEligMap.put("p_review_period_id", selectedReviewPeriodIdObj);
      }
      PerformanceUIUtil.setEL("#{pageFlowScope.pCheckEligibleMap}", checkEligMap); 
      // re-init the VO if the effective date is not set
      HrDocumentCheckEligibilityVORowImpl eligRow =
          (HrDocumentCheckEligibilityVORowImpl) getAM().getHrDocumentCheckEligibilityVO().getCurrentRow();
        
      // Runs when there is no current check row or it has no effective date; checkEligMap must be
      // non-null here, otherwise the NullPointerException is caught below and only logged.
      if ( eligRow == null || eligRow.getEligEffectiveDate() == null ) {
          try {
            // parse the stored effective date (yyyy-MM-dd)
            DateFormat outputFormatter = new SimpleDateFormat("yyyy-MM-dd");
            Date strEffectiveDate = outputFormatter.parse((String)checkEligMap.get("p_effective_date"));
            Long personId  = (Long)checkEligMap.get("p_person_id");
            Long assignmentId = (Long)checkEligMap.get("p_assignment_id");
            java.sql.Date effectiveDate = new java.sql.Date(strEffectiveDate.getTime());
            Long reviewPeriodId = (Long)checkEligMap.get("p_review_period_id");
            getAM().initEligCheck(personId, assignmentId,reviewPeriodId);
            eligRow =
                (HrDocumentCheckEligibilityVORowImpl) getAM().getHrDocumentCheckEligibilityVO().getCurrentRow();
            eligRow.setEligEffectiveDate(effectiveDate);
            // The document choice is enabled only when the effective date is strictly after the
            // worker start date; an equal date disables it, and a null start date throws and is
            // logged.
            if ( eligRow.getEligEffectiveDate().after(eligRow.getWorkerStartDate())) {
                eligRow.setIsPerfDocDisabled("N");
            } else {
                eligRow.setIsPerfDocDisabled("Y");
            }
           } catch (Exception e) {
            // Output expected ParseExceptions.
            if (AppsLogger.isEnabled(AppsLogger.SEVERE))
              AppsLogger.write(this, "Exception in method onEligCheckReviewPeriodChange : " + e.getMessage(), AppsLogger.SEVERE);
          }
      }
    // Runs with the new id, including -1 when the selection was emptied.
    getAM().executeEligCheckPeriods(selectedReviewPeriodIdObj);
    
     AdfFacesContext.getCurrentInstance().addPartialTarget(getEligCheckPerfDoc());
     AdfFacesContext.getCurrentInstance().addPartialTarget(getEligResultRegion());
     AdfFacesContext.getCurrentInstance().addPartialTarget(getCheckEligUpl());

      if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Leaving onEligCheckReviewPeriodChange", AppsLogger.FINER);
    }

    public void setReviewPeriodEligCheckClientLov(RichInputSearch reviewPeriodEligCheckClientLov)
    {
        this.reviewPeriodEligCheckClientLov = reviewPeriodEligCheckClientLov;
    }

    public RichInputSearch getReviewPeriodEligCheckClientLov()
    {
        return reviewPeriodEligCheckClientLov;
    }

    /**
     * Records the chosen document's eligibility object in the check map and enables the result
     * area and Process button.
     */
    public void onEligCheckPDNameChange(ValueChangeEvent valueChangeEvent)
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering onEligCheckPDNameChange", AppsLogger.FINER);

        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        // The new value must be an Integer; it is written to a template binding only in the
        // re-init branch below.
        Integer newValueId = (Integer)valueChangeEvent.getNewValue();
        String selectedDocType = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSelectedDocumentType}");
        // Read after processUpdates, so the binding reflects the just-chosen document.
        Long eligObjId = (Long) PerformanceUIUtil.evaluateEL("#{bindings.EligObjId.attributeValue}");
        // store the selected document's eligibility object in the check map
        HashMap checkEligMap = (HashMap)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCheckEligibleMap}");
        if ( checkEligMap != null ) {
            checkEligMap.put("p_elig_obj_id", eligObjId);
        }
        // re-init the VO if the effective date is not set
          HrDocumentCheckEligibilityVORowImpl eligRow =
              (HrDocumentCheckEligibilityVORowImpl) getAM().getHrDocumentCheckEligibilityVO().getCurrentRow();
        
        // Only in this branch, after re-initialising the row, is the choice copied into
        // CheckInTemplateId for CHECKIN_TEMPLATE or into EligCheckTmplPeriodId for any other type.
        if ( eligRow == null || eligRow.getEligEffectiveDate() == null ) {
            try {
              // parse the stored effective date (yyyy-MM-dd)
              DateFormat outputFormatter = new SimpleDateFormat("yyyy-MM-dd");
              Date strEffectiveDate = outputFormatter.parse((String)checkEligMap.get("p_effective_date"));
              Long personId  = (Long)checkEligMap.get("p_person_id");
              Long assignmentId = (Long)checkEligMap.get("p_assignment_id");
              java.sql.Date effectiveDate = new java.sql.Date(strEffectiveDate.getTime());
              Long reviewPeriodId = (Long)checkEligMap.get("p_review_period_id");
              getAM().initEligCheck(personId, assignmentId,reviewPeriodId);
              eligRow =
                  (HrDocumentCheckEligibilityVORowImpl) getAM().getHrDocumentCheckEligibilityVO().getCurrentRow();
              eligRow.setEligEffectiveDate(effectiveDate);
              if ( eligRow.getEligEffectiveDate().after(eligRow.getWorkerStartDate())) {
                  eligRow.setIsPerfDocDisabled("N");
              } else {
                  eligRow.setIsPerfDocDisabled("Y");
              }
              
              if("CHECKIN_TEMPLATE".equals(selectedDocType)) {
                PerformanceUIUtil.setEL("#{bindings.CheckInTemplateId.inputValue}", newValueId);  
              } else {
                 PerformanceUIUtil.setEL("#{bindings.EligCheckTmplPeriodId.inputValue}", newValueId); 
              }
           
             } catch (Exception e) {
              // Output expected ParseExceptions.
              if (AppsLogger.isEnabled(AppsLogger.SEVERE))
                AppsLogger.write(this, "Exception in method onSelectedDocumentTypeChange: " + e.getMessage(), AppsLogger.SEVERE);
            }
        }

        // Enabled regardless of which branch ran above, including when eligObjId is null.
        PerformanceUIUtil.setEL("#{pageFlowScope.pEnableResult}", "Y");
        PerformanceUIUtil.setEL("#{pageFlowScope.disableProcessEligButton}", "N");
        PerformanceUIUtil.setEL("#{pageFlowScope.pCheckEligibleMap}", checkEligMap);
        
        AdfFacesContext.getCurrentInstance().addPartialTarget(getEligResultRegion());
        AdfFacesContext.getCurrentInstance().addPartialTarget(getCheckEligUpl());
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving onEligCheckPDNameChange", AppsLogger.FINER);
    }


    /**
     * Stores a new effective date in the check map, re-runs the period query and decides whether
     * results can be shown.
     */
    public void onEligCheckEffectiveDateChange(ValueChangeEvent valueChangeEvent)
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering onEligCheckEffectiveDateChange", AppsLogger.FINER);

        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        java.sql.Date effectiveDate = (java.sql.Date)PerformanceUIUtil.evaluateEL("#{bindings.EligEffectiveDate.attributeValue}");
        Long reviewPeriodId = (Long) PerformanceUIUtil.evaluateEL("#{bindings.ReviewPeriodId.attributeValue}");
        HashMap checkEligMap = (HashMap)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCheckEligibleMap}");
        // Nothing happens when the map or the date is null; the partial refreshes also sit inside
        // this block.
        if ( checkEligMap != null && (effectiveDate != null)) {             
           // store the selected effective date in (yyyy-MM-dd) format
            DateFormat outputFormatter = new SimpleDateFormat("yyyy-MM-dd");
            // Kept as yyyy-MM-dd text so the later parse calls with the same pattern read it back;
            // the time of day is dropped.
            String strEffectiveDate = outputFormatter.format(effectiveDate);
            checkEligMap.put("p_effective_date", strEffectiveDate);
            // If the binding has no review period, the current row gets the one from the map
            // before the query runs.
            if (reviewPeriodId == null) {              
                HrDocumentCheckEligibilityVORowImpl eligRow =
                    (HrDocumentCheckEligibilityVORowImpl) getAM().getHrDocumentCheckEligibilityVO().getCurrentRow();
                eligRow.setReviewPeriodId((Long)checkEligMap.get("p_review_period_id"));
            }
            getAM().executeEligCheckPeriods();
            String isPerfDocDisabled = (String) PerformanceUIUtil.evaluateEL("#{bindings.IsPerfDocDisabled.attributeValue}"); 
            Long tmplPeriodId = (Long) PerformanceUIUtil.evaluateEL("#{bindings.EligCheckTmplPeriodId.attributeValue}");  
            // Results and Process are enabled only when a template period is chosen and the
            // document choice is not disabled; for example, a chosen period with IsPerfDocDisabled
            // Y disables both and drops the document from the map.
            if (tmplPeriodId != null && !"Y".equals(isPerfDocDisabled)) {
                PerformanceUIUtil.setEL("#{pageFlowScope.pEnableResult}", "Y");
                PerformanceUIUtil.setEL("#{pageFlowScope.disableProcessEligButton}", "N");
            } else {
                PerformanceUIUtil.setEL("#{pageFlowScope.pEnableResult}", "N");
                PerformanceUIUtil.setEL("#{pageFlowScope.disableProcessEligButton}", "Y");
                if( checkEligMap != null)
                    checkEligMap.put("p_elig_obj_id", null);
            }            
           PerformanceUIUtil.setEL("#{pageFlowScope.pCheckEligibleMap}", checkEligMap);          
        
            AdfFacesContext.getCurrentInstance().addPartialTarget(getEligCheckPerfDoc());
            AdfFacesContext.getCurrentInstance().addPartialTarget(getEligResultRegion());
            AdfFacesContext.getCurrentInstance().addPartialTarget(getCheckEligUpl());
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving onEligCheckEffectiveDateChange", AppsLogger.FINER);
    }


    public void setEligResultRegion(RichPanelGroupLayout eligResultRegion)
    {
        this.eligResultRegion = eligResultRegion;
    }

    public RichPanelGroupLayout getEligResultRegion()
    {
        return eligResultRegion;
    }

    public void setCheckEligibilityButton(RichCommandButton checkEligibilityButton)
    {
        this.checkEligibilityButton = checkEligibilityButton;
    }

    public RichCommandButton getCheckEligibilityButton()
    {
        return checkEligibilityButton;
    }

    /**
     * Runs the eligibility process for the person, assignment, document and effective date held in
     * the check map, then shows the result region.
     */
    public void handleProcessEligibility(ActionEvent actionEvent)
    {
        HashMap checkEligMap = (HashMap)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCheckEligibleMap}");
        
        try {
        // parse the stored effective date (yyyy-MM-dd)
         DateFormat outputFormatter = new SimpleDateFormat("yyyy-MM-dd");
         // The map must be present with a p_effective_date string; a ParseException skips the
         // process call, yet the result area is still enabled below.
         Date strEffectiveDate = outputFormatter.parse((String)checkEligMap.get("p_effective_date"));
         Long personId  = (Long)checkEligMap.get("p_person_id");
         Long assignmentId = (Long)checkEligMap.get("p_assignment_id");
         java.sql.Date effectiveDate = new java.sql.Date(strEffectiveDate.getTime());
         Long eligObjectId = (Long)checkEligMap.get("p_elig_obj_id");           
          getAM().processDocumentEligibility(personId, assignmentId,eligObjectId, effectiveDate);
       } catch (ParseException e) {
      }
        PerformanceUIUtil.setEL("#{pageFlowScope.pEnableResult}", "Y");
        AdfFacesContext.getCurrentInstance().addPartialTarget(getEligResultRegion());
        AdfFacesContext.getCurrentInstance().addPartialTarget(getCheckEligUpl());
    }

    public void setEligLastUpdatedString(String eligLastUpdatedString)
    {
        this.eligLastUpdatedString = eligLastUpdatedString;
    }

    /**
     * Formats the last eligibility run time for the person, assignment and document in the map,
     * using the user's date and time patterns joined by a space.
     */
    public String getEligLastUpdatedString()
    {
        HashMap checkEligMap = (HashMap)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCheckEligibleMap}");
        if ( checkEligMap != null) {
            Long personId = (Long)checkEligMap.get("p_person_id");
            Long assignmentId = (Long)checkEligMap.get("p_assignment_id");
            Long eligObjectId = (Long)checkEligMap.get("p_elig_obj_id");
            // All three ids must be present; after a period or document-type change p_elig_obj_id
            // is null, so the stored string is returned unchanged.
            if (personId != null && assignmentId != null && eligObjectId != null) {
                Timestamp date = getAM().getLastEligProcessRunDate(personId, assignmentId,eligObjectId);
                if (date != null) {
                    String dateFormatPattern =  new PreferencesBean().getDateFormatPattern();
                    String timeFormatPattern =  new PreferencesBean().getTimeFormatPattern();
                    String dateStr = new SimpleDateFormat(dateFormatPattern+ " " + timeFormatPattern).format(date);                    
                    eligLastUpdatedString = dateStr;
                }
             }
        }
        return eligLastUpdatedString;
    }

    public void setEligCheckPerfDoc(RichSelectOneChoice eligCheckPerfDoc)
    {
        this.eligCheckPerfDoc = eligCheckPerfDoc;
    }

    public RichSelectOneChoice getEligCheckPerfDoc()
    {
        return eligCheckPerfDoc;
    }

    public void setCheckEligUpl(UniversalPanelComponent checkEligUpl)
    {
        this.checkEligUpl = checkEligUpl;
    }

    public UniversalPanelComponent getCheckEligUpl()
    {
        return checkEligUpl;
    }

    public void setEligLastProcessedDate(oracle.adf.view.rich.component.rich.output.RichOutputText eligLastProcessedDate)
    {
        this.eligLastProcessedDate = eligLastProcessedDate;
    }

    public oracle.adf.view.rich.component.rich.output.RichOutputText getEligLastProcessedDate()
    {
        return eligLastProcessedDate;
    }

    public void setCheckInEligibilityPanelCollection(PanelCollectionEditComponent checkInEligibilityPanelCollection)
    {
        this.checkInEligibilityPanelCollection = checkInEligibilityPanelCollection;
    }

    public PanelCollectionEditComponent getCheckInEligibilityPanelCollection()
    {
        return checkInEligibilityPanelCollection;
    }

    /**
     * Check-in counterpart of handleAddEligibility: the id returned for the created row is stored
     * as CheckInEligRsltId, and the displayed date range is cleared.
     */
    public void handleAddCheckInEligibility(ActionEvent actionEvent)
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Entering handleAddCheckInEligibility", AppsLogger.FINER);
        }
        Map<String, Object> pageFlowScope =
            AdfFacesContext.getCurrentInstance().getPageFlowScope();
        Long pAssignmentId = (Long) pageFlowScope.get("pAssignmentId");
        Long personId = (Long) pageFlowScope.get("pPersonId");
        Long reviewPeriodId =
            (Long) pageFlowScope.get("pSelectedReviewPeriodId");

        Long checkInId = getAM().initworkerCheckInEligibilityRow(personId, pAssignmentId, reviewPeriodId);
        PerformanceUIUtil.setEL("#{pageFlowScope.CheckInEligRsltId}", checkInId);
        PerformanceUIUtil.setEL("#{pageFlowScope.CheckInEditMode}", "add");
        // Requires the check-in date range text to be bound by the page.
        selectedCheckInDateRange.setValue(null);
        PatternsPublicUtil.executeJS(PatternsPublicUtil.fetchJS(true));
        AdfFacesContext.getCurrentInstance().addPartialTarget(getEligibilityPanelCollection());
        PerformanceUIUtil.refreshRegion(getCheckEligibilityButton());
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Leaving handleAddCheckInEligibility", AppsLogger.FINER);
        }

    }

    public void setCheckInEligibilityList(oracle.adf.view.rich.component.rich.data.RichListView checkInEligibilityList)
    {
        this.checkInEligibilityList = checkInEligibilityList;
    }

    public oracle.adf.view.rich.component.rich.data.RichListView getCheckInEligibilityList()
    {
        return checkInEligibilityList;
    }

    /**
     * Check-in counterpart of saveAddEligibility, keyed by CheckInEligRsltId, CheckInEditMode and
     * pSelectedCheckInLookupCode; besides the result id it also clears the edit mode and rowKey.
     */
    public void saveCheckInEligibility(ActionEvent actionEvent)
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering saveAddEligibility", AppsLogger.FINER);

        Long eligRsltId =
            (Long) PerformanceUIUtil.evaluateEL("#{pageFlowScope.CheckInEligRsltId}");
        String editMode = 
            (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.CheckInEditMode}");
        if ("add".equals(editMode) )
        {
            getAM().addWorkerCheckInEligibility(eligRsltId);
        }
        else
        {
            String changeStatus = "";
            String lookupCode =
                (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSelectedCheckInLookupCode}");
            // Same mapping as for documents: FORCED_ELIGIBLE and ELIGIBLE save as Y, any other
            // code or null as N.
            if ("FORCED_ELIGIBLE".equals(lookupCode) || "ELIGIBLE".equals(lookupCode))
            {
                changeStatus = "Y";
            }
            else
            {
                changeStatus = "N";
            }
            getAM().editWorkerCheckinEligibility(eligRsltId, changeStatus);
        }
        // Commit before the reload so the re-query sees the saved check-in eligibility.
        PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
        initHrDocumentEligibility();
        PerformanceUIUtil.getPageFlowScope().put("CheckInEligRsltId", null);
        PerformanceUIUtil.getPageFlowScope().put("CheckInEditMode", null);
        PerformanceUIUtil.getPageFlowScope().put("rowKey", null);        
        PatternsPublicUtil.executeJS(PatternsPublicUtil.fetchJS(false));
        PerformanceUIUtil.refreshRegion(getEligibilityPanelCollection());
        PerformanceUIUtil.refreshRegion(getCheckEligibilityButton());
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving saveAddEligibility", AppsLogger.FINER);
    }

    /**
     * Rolls back the pending check-in change, re-queries and clears the check-in edit keys and
     * rowKey from page-flow scope.
     */
    public void cancelEditCheckInEligibility(ActionEvent actionEvent)
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Entering cancelEditCheckInEligibility", AppsLogger.FINER);
        PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
        initHrDocumentEligibility();
        PerformanceUIUtil.getPageFlowScope().put("CheckInEligRsltId", null);
        PerformanceUIUtil.getPageFlowScope().put("CheckInEditMode", null);
        PerformanceUIUtil.getPageFlowScope().put("rowKey", null);
        PatternsPublicUtil.executeJS(PatternsPublicUtil.fetchJS(false));
        PerformanceUIUtil.refreshRegion(getEligibilityPanelCollection());
        PerformanceUIUtil.refreshRegion(getCheckEligibilityButton());

        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Leaving cancelEditCheckInEligibility", AppsLogger.FINER);
    }

    /**
     * Check-in counterpart of handleEditEligibility with the same preselection: FORCED_INELIGIBLE
     * starts as FORCED_ELIGIBLE, any other code starts as ELIGIBLE.
     */
    public void handleEditCheckInEligibility(ActionEvent actionEvent)
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Entering handleEditEligibility", AppsLogger.FINER);
        Long eligObjId =
            (Long) PerformanceUIUtil.evaluateEL("#{row.EligObjId}");
        Long eligRsltId =
            (Long) PerformanceUIUtil.evaluateEL("#{row.EligRsltId}");
        String lookupCode =
            (String) PerformanceUIUtil.evaluateEL("#{row.LookupCode}");
        if (lookupCode != null && "FORCED_INELIGIBLE".equals(lookupCode)) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pPreSelectedCheckInLookupCode}",
                                    "FORCED_INELIGIBLE");
            PerformanceUIUtil.setEL("#{pageFlowScope.pSelectedCheckInLookupCode}",
                                    "FORCED_ELIGIBLE");
        } else {
            PerformanceUIUtil.setEL("#{pageFlowScope.pPreSelectedCheckInLookupCode}",
                                    "ELIGIBLE");
            PerformanceUIUtil.setEL("#{pageFlowScope.pSelectedCheckInLookupCode}",
                                    "ELIGIBLE");
        }

        PerformanceUIUtil.setEL("#{pageFlowScope.CheckInEligRsltId}", eligRsltId);
        PerformanceUIUtil.setEL("#{pageFlowScope.CheckInEditMode}", "edit");
        PatternsPublicUtil.executeJS(PatternsPublicUtil.fetchJS(true));
        AdfFacesContext.getCurrentInstance().addPartialTarget(getEligibilityPanelCollection());
        PerformanceUIUtil.refreshRegion(getCheckEligibilityButton());
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Leaving handleEditEligibility", AppsLogger.FINER);
    }

    /**
     * Reads the check-in row's TemplateFromDate and TemplateToDate bindings; two spaces when both
     * are null, otherwise both dates are formatted even if one is null.
     */
    public String getSelectedCheckInDates()
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Entering getFormattedSelectedPDDates", AppsLogger.FINER);
        java.sql.Date pdStartDate = (java.sql.Date) TalentUIUtil.evaluateEL("#{row.bindings.TemplateFromDate.inputValue}");        
        java.sql.Date pdToDate = (java.sql.Date) TalentUIUtil.evaluateEL("#{row.bindings.TemplateToDate.inputValue}");
        StringBuilder builder = new StringBuilder();
        // no template dates set yet: show a blank range
        if (pdToDate == null && pdStartDate == null) {
            builder.append("  ");
            if (AppsLogger.isEnabled(AppsLogger.FINER))
              AppsLogger.write(this, "Leaving getFormattedSelectedPDDates", AppsLogger.FINER);
            return builder.toString();
        }

        
        builder.append(getFormattedDate(pdStartDate));
        builder.append(" - ");
        builder.append(getFormattedDate(pdToDate));
        
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Leaving getFormattedSelectedPDDates", AppsLogger.FINER);
        return builder.toString();
    }

    /**
     * Applies the chosen check-in template and shows its date range; selectedCheckInDateRange and
     * checkInDateRangePanelLabel must be bound.
     */
    public void onCheckInTemplateNameChange(ValueChangeEvent valueChangeEvent)
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Entering onCheckInTemplateNameChange", AppsLogger.FINER);

        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        String dateRange = this.getSelectedCheckInDates();
        selectedCheckInDateRange.setValue(dateRange);
        PerformanceUIUtil.refreshRegion(checkInDateRangePanelLabel);
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Leaving onCheckInTemplateNameChange", AppsLogger.FINER);
    }

    public void setSelectedCheckInDateRange(RichOutputText selectedCheckInDateRange)
    {
        this.selectedCheckInDateRange = selectedCheckInDateRange;
    }

    public RichOutputText getSelectedCheckInDateRange()
    {
        return selectedCheckInDateRange;
    }

    public void setCheckInDateRangePanelLabel(RichPanelLabelAndMessage checkInDateRangePanelLabel)
    {
        this.checkInDateRangePanelLabel = checkInDateRangePanelLabel;
    }

    public RichPanelLabelAndMessage getCheckInDateRangePanelLabel()
    {
        return checkInDateRangePanelLabel;
    }

    /**
     * Formats the rendered check-in row's DateFrom and DateTo through #{row}, so it gives values
     * only while a list row is being rendered.
     */
    public String getFormattedCheckInDates()
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering getFormattedPDDates", AppsLogger.FINER);
        java.sql.Date pdStartDate = (java.sql.Date) TalentUIUtil.evaluateEL("#{row.DateFrom}");        
        java.sql.Date pdToDate = (java.sql.Date) TalentUIUtil.evaluateEL("#{row.DateTo}");
        StringBuilder builder = new StringBuilder();
        
        builder.append(getFormattedDate(pdStartDate));
        builder.append(" - ");
        builder.append(getFormattedDate(pdToDate));
        
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving getFormattedPDDates", AppsLogger.FINER);
        return builder.toString();
    }

    /**
     * Switches the check between document types, with null meaning PERFORMANCE_DOCUMENT, and
     * resets the chosen document and results.
     */
    public void onSelectedDocumentTypeChange(ValueChangeEvent valueChangeEvent)
    {
        String documentType = (String) valueChangeEvent.getNewValue();
        if (documentType != null) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pSelectedDocumentType}", documentType);
        } else { 
        PerformanceUIUtil.setEL("#{pageFlowScope.pSelectedDocumentType}", "PERFORMANCE_DOCUMENT");
        }
        
        PerformanceUIUtil.setEL("#{pageFlowScope.pEnableResult}", "N");
        PerformanceUIUtil.setEL("#{pageFlowScope.disableProcessEligButton}", "Y");
        HashMap checkEligMap = (HashMap)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCheckEligibleMap}");
        if ( checkEligMap != null) {
            checkEligMap.put("p_elig_obj_id", null);
        }
          HrDocumentCheckEligibilityVORowImpl eligRow =
              (HrDocumentCheckEligibilityVORowImpl) getAM().getHrDocumentCheckEligibilityVO().getCurrentRow();
        
        // Same re-initialisation as the period and document handlers when the check row has no
        // effective date; failures, including a null map, are logged.
        if ( eligRow == null || eligRow.getEligEffectiveDate() == null ) {
            try {
              // parse the stored effective date (yyyy-MM-dd)
              DateFormat outputFormatter = new SimpleDateFormat("yyyy-MM-dd");
              Date strEffectiveDate = outputFormatter.parse((String)checkEligMap.get("p_effective_date"));
              Long personId  = (Long)checkEligMap.get("p_person_id");
              Long assignmentId = (Long)checkEligMap.get("p_assignment_id");
              java.sql.Date effectiveDate = new java.sql.Date(strEffectiveDate.getTime());
              Long reviewPeriodId = (Long)checkEligMap.get("p_review_period_id");
              getAM().initEligCheck(personId, assignmentId,reviewPeriodId);
              eligRow =
                  (HrDocumentCheckEligibilityVORowImpl) getAM().getHrDocumentCheckEligibilityVO().getCurrentRow();
              eligRow.setEligEffectiveDate(effectiveDate);
              if ( eligRow.getEligEffectiveDate().after(eligRow.getWorkerStartDate())) {
                  eligRow.setIsPerfDocDisabled("N");
              } else {
                  eligRow.setIsPerfDocDisabled("Y");
              }
           
             } catch (Exception e) {
              // Output expected ParseExceptions.
              if (AppsLogger.isEnabled(AppsLogger.SEVERE))
                AppsLogger.write(this, "Exception in method onSelectedDocumentTypeChange: " + e.getMessage(), AppsLogger.SEVERE);
            }
        }



    // Both template bindings are cleared so a choice made under the other document type does not
    // carry over.
    PerformanceUIUtil.setEL("#{bindings.EligCheckTmplPeriodId.inputValue}", null);
    PerformanceUIUtil.setEL("#{bindings.CheckInTemplateId.inputValue}", null);
        PerformanceUIUtil.setEL("#{pageFlowScope.pCheckEligibleMap}", checkEligMap);
        AdfFacesContext.getCurrentInstance().addPartialTarget(getEligCheckPerfDoc());
        AdfFacesContext.getCurrentInstance().addPartialTarget(getEligResultRegion());
        AdfFacesContext.getCurrentInstance().addPartialTarget(getCheckEligUpl());
    }

    /**
     * Writes page-flow scope rather than the field; null stores the default PERFORMANCE_DOCUMENT.
     */
    public void setSelectedDocumentTypeValue(String selectedDocumentTypeValue)
    {
        if (selectedDocumentTypeValue != null) {
           PerformanceUIUtil.setEL("#{pageFlowScope.pSelectedDocumentType}", selectedDocumentTypeValue); 
        } else {
        PerformanceUIUtil.setEL("#{pageFlowScope.pSelectedDocumentType}", "PERFORMANCE_DOCUMENT");
        }
    }
   
    /**
     * On first read, also stores the default PERFORMANCE_DOCUMENT in page-flow scope, so later
     * reads and onEligCheckPDNameChange see a value.
     */
    public String getSelectedDocumentTypeValue()
    {
        String documentType = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSelectedDocumentType}");
        if (documentType != null) {
            return documentType;
        } else {
            PerformanceUIUtil.setEL("#{pageFlowScope.pSelectedDocumentType}", "PERFORMANCE_DOCUMENT");
            return "PERFORMANCE_DOCUMENT";
        }
    }

    public void setWorkerAssignmentsDataURL(String workerAssignmentsDataURL)
    {
        this.workerAssignmentsDataURL = workerAssignmentsDataURL;
    }

    /**
     * Built once and cached: appends the findByWorker finder with the person id, so 42 ends the
     * URL with PersonId=42. The person id must be non-null, and workerAssignmentsLovMap must
     * already be loaded by one of the other assignment-search getters, since this method does not
     * load it.
     */
    public String getWorkerAssignmentsDataURL()
    {
        Long personId = (Long) TalentUIUtil.evaluateEL("#{pageFlowScope.pPersonId}");

        if(workerAssignmentsDataURL == null) {
            workerAssignmentsDataURL = (String)workerAssignmentsLovMap.get("dataURL");
            workerAssignmentsDataURL = workerAssignmentsDataURL + "&finder=findByWorker;PersonId="+ Long.toString(personId);
        } 
        return workerAssignmentsDataURL;
    }

    public void setHeaderTemplateWA(String headerTemplateWA)
    {
        this.headerTemplateWA = headerTemplateWA;
    }

    /**
     * Loads the shared list-of-values map if needed and caches its headerTemplate on first call.
     */
    public String getHeaderTemplateWA()
    {
        if(headerTemplateWA == null) {
            if(workerAssignmentsLovMap == null) {
                workerAssignmentsLovMap = HcmRestLovSearchUtil.getLovAttributes("workerAssignmentsLov");
            }
            headerTemplateWA = (String)workerAssignmentsLovMap.get("headerTemplate");
        }
        return headerTemplateWA;
    }

    public void setDataTemplateWA(String dataTemplateWA)
    {
        this.dataTemplateWA = dataTemplateWA;
    }

    /**
     * Loads the shared list-of-values map if needed and caches its dataTemplate on first call.
     */
    public String getDataTemplateWA()
    {
        if(dataTemplateWA == null) {
            if(workerAssignmentsLovMap == null) {
                workerAssignmentsLovMap = HcmRestLovSearchUtil.getLovAttributes("workerAssignmentsLov");
            }
            dataTemplateWA = (String)workerAssignmentsLovMap.get("dataTemplate");
        }
        return dataTemplateWA;
    }

    public void setDisplayAttributesWA(List<String> displayAttributesWA)
    {
        this.displayAttributesWA = displayAttributesWA;
    }

    /**
     * Loads the shared list-of-values map if needed and caches its displayAttributes on first
     * call.
     */
    public List<String> getDisplayAttributesWA()
    {
        if(displayAttributesWA == null) {
            if(workerAssignmentsLovMap == null) {
                workerAssignmentsLovMap = HcmRestLovSearchUtil.getLovAttributes("workerAssignmentsLov");
            }
            displayAttributesWA = (List<String>)workerAssignmentsLovMap.get("displayAttributes");
        }
        return displayAttributesWA;
    }

    public void setFilterAttributesWA(List<String> filterAttributesWA)
    {
        this.filterAttributesWA = filterAttributesWA;
    }

    /**
     * Loads the shared map only when the field is null, but reads filterAttributes from the map on
     * every call, replacing the field each time.
     */
    public List<String> getFilterAttributesWA()
    {
        if(filterAttributesWA == null) {
            if(workerAssignmentsLovMap == null) {
                workerAssignmentsLovMap = HcmRestLovSearchUtil.getLovAttributes("workerAssignmentsLov");
            }
        }
        filterAttributesWA = (List<String>)workerAssignmentsLovMap.get("filterAttributes");
        return filterAttributesWA;
    }

    public void setWorkerAssignmentsLovMap(Map workerAssignmentsLovMap)
    {
        this.workerAssignmentsLovMap = workerAssignmentsLovMap;
    }

    public Map getWorkerAssignmentsLovMap()
    {
        return workerAssignmentsLovMap;
    }

    /**
     * Handles the assignment search: decodes the first selected id, stores it in page-flow scope
     * and the AssignmentId11 binding, then reloads the eligibility rows.
     */
    public void workerAssignmentChangeListener(ValueChangeEvent valueChangeEvent) {
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        Long pNewAssignmentId = null;
        try  {

            // The value must be a LinkedHashSet; a null value, another type or an element that is
            // not Double, BigDecimal or Long fails inside the try and is logged, and the method
            // returns without changes.
            LinkedHashSet newAssignmentIdSet = (LinkedHashSet)valueChangeEvent.getNewValue();
            Object[] newId1 = newAssignmentIdSet.toArray();
            if (newId1 != null & newId1.length >= 1
                && newId1[0] instanceof Double) {
                // A Double such as 42.0 becomes 42L; a BigDecimal converts the same way through
                // longValue.
                pNewAssignmentId = ((Double)newId1[0]).longValue();
            } else if (newId1 != null & newId1.length >= 1
                && newId1[0] instanceof BigDecimal) {
                pNewAssignmentId = ((BigDecimal)newId1[0]).longValue();           
            } else {
                // An empty set yields null, which is still stored and triggers the reload below.
                pNewAssignmentId = (newId1 != null & newId1.length >= 1)?(Long)newId1[0]:null;
            }

        } catch (Exception ex) {
            AppsLogger.write(this, "Exception : " + ex.getMessage(), AppsLogger.SEVERE);
            return;
        }
        PerformanceUIUtil.setEL("#{pageFlowScope.pAssignmentId}", pNewAssignmentId);
        PerformanceUIUtil.setEL("#{bindings.AssignmentId11.attributeValue}", pNewAssignmentId);
        initHrDocumentEligibility();
        PerformanceUIUtil.refreshRegion(getEligibilityPanelCollection());
 
   }
}
