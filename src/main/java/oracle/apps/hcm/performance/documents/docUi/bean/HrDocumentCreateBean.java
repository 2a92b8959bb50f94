package oracle.apps.hcm.performance.documents.docUi.bean;

import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputDate;
import oracle.adf.view.rich.component.rich.input.RichInputSearch;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.HRDocumentAdminUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.jbo.Row;

/**
 * This class acts as a backingBean for HR performance document creation.
 * Performs functions such as, initialization,
 * submit/cancel document creation, handling date change,etc
*/
public class HrDocumentCreateBean extends HrDocumentAdministrationBean {


    // Variable Declaration
    private RichPopup docCreateConfirmationPopup;
    private String description;
    private RichInputDate nominalFromDate;
    private Date fromDate;
    private Date toDate;
    private Object[] rows;
    private RichInputSearch personClientLov;

    /**
     * Prepares the create page from the employees selected on the previous page. The first
     * selected row supplies the template, period, nominal dates and default LOV person for the
     * whole batch, so the selection is expected to share one template and period.
     */
    public void initHrDocumentCreate() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering initHrDocumentCreate", AppsLogger.FINER);
        }

        //retrieve selected employees from PageFlowScope

        Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
        List selectedEmployee = (List)pageFlowScope.get("pSelectedEmployee");
        Object[] rows = selectedEmployee.toArray();

        Long workerId = null;
        Long workerAssignmentId = null;

        //Create an array of selected employees and save it as pageflowscope variable to be used in itterator

        pageFlowScope.put("pEmployeeRows", rows);
        // Count used by the page alongside pEmployeeRows.
        pageFlowScope.put("pEmployeeCount", rows.length);
        // Starts enabled and is turned off below if the supervisors differ.
        pageFlowScope.put("pEnablePersonClientLov", true);

        //Initialize with first choosen employee's worker id to set default person client lov
        if(rows.length > 0) {
            Row row = (Row)rows[0];
            Long managerAssignmentId1 = (Long)row.getAttribute("ManagerAssignmentId");
            workerId = (Long)row.getAttribute("PersonId");
            workerAssignmentId = (Long)row.getAttribute("AssignmentId");

            //check whether all selected employees share the same supervisor
            for (Object r : rows) {
                row = (Row)r;
                Long managerAssignmentId2 = (Long)row.getAttribute("ManagerAssignmentId");

                if (managerAssignmentId1 == null ? managerAssignmentId2 != null : !managerAssignmentId1.equals(managerAssignmentId2)) {
                    //supervisors differ, so the person client LOV is disabled
                    pageFlowScope.put("pEnablePersonClientLov", false);
                    break;
                }
            }
        }
        
        String reviewPeriodName = null;
        if(rows != null && rows.length > 0) {
            Row row = (Row)rows[0];
            PerformanceUIUtil.getPageFlowScope().put("pCustomaryName",(String)row.getAttribute("CustomaryName"));
            PerformanceUIUtil.getPageFlowScope().put("pTmplPeriodId",(Long)row.getAttribute("TmplPeriodId"));
            PerformanceUIUtil.getPageFlowScope().put("pTmplDefnId",(Long)row.getAttribute("TemplateDefnId"));
            PerformanceUIUtil.getPageFlowScope().put("pTemplateTypeCode",(String)row.getAttribute("TemplateTypeCode"));
            PerformanceUIUtil.getPageFlowScope().put("pNominalFromDate",row.getAttribute("NominalFromDate"));
            PerformanceUIUtil.getPageFlowScope().put("pNominalToDate",row.getAttribute("NominalToDate"));
            
           //set the from date and to date for the selected row on the backing bean
            Date nominalFromDate = (Date)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pNominalFromDate}");
            Date nominalToDate = (Date)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pNominalToDate}");
            PerformanceUIUtil.setEL("#{backingBeanScope.HrDocumentCreateBean.fromDate}", nominalFromDate);
            PerformanceUIUtil.setEL("#{backingBeanScope.HrDocumentCreateBean.toDate}", nominalToDate);

            // set review period name to get displayed on the document creation page
            HRDocumentAdminUIAMImpl hrDocumentAdminUIAM =
                (HRDocumentAdminUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("HRDocumentAdminUIAMDataControl").getApplicationModule();
            reviewPeriodName = hrDocumentAdminUIAM.getReviewPeriodName((Long)row.getAttribute("ReviewPeriodId"));
            
            //Set default person on person client LOV on HR create eval

            if ((Boolean)pageFlowScope.get("pEnablePersonClientLov")) {
                hrDocumentAdminUIAM.initHrDocumentCreate(workerId, workerAssignmentId);
            }
            
            pageFlowScope.put("ReviewPeriodName",reviewPeriodName);
           
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving initHrDocumentCreate", AppsLogger.FINER);
        }
    }


    public void handleDocumentDateChange(ValueChangeEvent valueChangeEvent) {
        // Pushes the changed date into the model right away, so other fields that depend on it see
        // the new value before the page is submitted.
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
    }
    
    public void handleSubmitCreatePD(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleSubmitCreatePD", AppsLogger.FINER);
        }

        Map<Long, String> output = new HashMap<Long, String>();
        List<String> failedDocCreateEmpNames = new ArrayList<String>();

        Map<String, Object> pfs = AdfFacesContext.getCurrentInstance().getPageFlowScope();

        //get all selected employees from page flow scope variable
        List<Row> selectedEmployee = (List)pfs.get("pSelectedEmployee");

        // Get document manager assignement id from Person Client LOV
        Set managerAssignmentIdSet = (Set)PerformanceUIUtil.evaluateEL("#{bindings.DocumentManagerAssignmentId.inputValue}");
        Long managerId = null;
        Long managerAssignmentId = null;

        if (managerAssignmentIdSet != null) {
            for (Object assignmentIdObj : managerAssignmentIdSet) {

                // The LOV may return the assignment id as a Long or as a Double. A Double is cut
                // down with longValue(), so 300100.0 becomes 300100. If the set holds several
                // entries, the last one read wins.
                if (assignmentIdObj instanceof Long) {
                    managerAssignmentId = (Long)assignmentIdObj;
                }
                if (assignmentIdObj instanceof Double) {
                    Double assignmentIddbl = (Double)assignmentIdObj;

                    managerAssignmentId = assignmentIddbl.longValue();
                }
            }
        }

        //get the selected supervisor's worker id if supervisor's assignment id is not null  
        
        if (managerAssignmentId != null) {
            managerId = (Long)PerformanceUIUtil.evaluateEL("#{bindings.DocumentManagerId.inputValue}");
        }
        Long tmplPeriodId =  (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTmplPeriodId}");
        Long tmplDefnId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTmplDefnId}");
        Date startDate = getFromDate();
        Date endDate = getToDate();
        String description = getDescription();
        String pActionReason = (String)PerformanceUIUtil.evaluateEL("#{bindings.AdminActionReason.attributeValue}");
        HashMap pActionAttributes = new HashMap();
        pActionAttributes.put("pActionReason", pActionReason);

        // The returned map is keyed by result code or evaluation id. Only the keys checked in
        // processCreateDocOutput count as failures.
        output =
          getAM().hrCreatePerformanceDocuments(selectedEmployee, tmplPeriodId, tmplDefnId, description, startDate, endDate, managerId,
                                               managerAssignmentId, pActionAttributes);
        failedDocCreateEmpNames = processCreateDocOutput(output);

        // Navigates away only when every document was created. On any failure the popup shows the
        // message instead, and handleDocCreateConfirmation then does the navigation.
        if (failedDocCreateEmpNames.isEmpty()) {
            TalentUIUtil.navigate(actionEvent, "done");
        } else {

            //set selected document eval count and error message
            int totalDocCount = selectedEmployee.size();
            int failedDocCount = failedDocCreateEmpNames.size();
            int successfullDocCount = totalDocCount - failedDocCount;
            String errMsg = "";


            //create Token Map and pass the value to get Formatted message 
            Map<String, Object> pTokenMap = new HashMap<String, Object>();
            pTokenMap.put("DOC_NUM", successfullDocCount);
            pTokenMap.put("EMPS", failedDocCreateEmpNames.toString());

            errMsg =
                    PerformanceUIUtil.getFormattedMessage("HRA:::HRA_DOCS_CREAT_PD_INCMPLT_CONF", pTokenMap);

            PerformanceUIUtil.setEL("#{pageFlowScope.docCreateConfirmationMsg}", errMsg);

            PatternsPublicUtil.invokePopup(getDocCreateConfirmationPopup(), null);
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleSubmitCreatePD", AppsLogger.FINER);
        }
    }

    /**
     * Collects the employee names whose creation result key is 0, 1 or 2. Any other key counts as
     * a created document. An empty map gives an empty list.
     */
    private List<String> processCreateDocOutput(Map<Long, String> pOutput) {
        List<String> failedDocEmpNames = new ArrayList<String>();
        Long evaluationId = null;

        // keys 0, 1 and 2 mark a failed creation; the value is the employee name
        for (Map.Entry<Long, String> entry : pOutput.entrySet()) {
            evaluationId = entry.getKey();
            if (evaluationId == 0 || evaluationId == 1 || evaluationId == 2) {
                failedDocEmpNames.add(entry.getValue());
            }
        }

        return failedDocEmpNames;
    }

    public void handleCancelCreatePD(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleCancelCreatePD", AppsLogger.FINER);
        }

        TalentUIUtil.navigate(actionEvent, "done");

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleCancelCreatePD", AppsLogger.FINER);
        }
    }

    public void handleDocCreateConfirmation(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleDocCreateConfirmation", AppsLogger.FINER);
        }

        //navigate to previous screen on clicking ok button on evaluation creation confirmation popup
        TalentUIUtil.navigate(actionEvent, "done");

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleDocCreateConfirmation", AppsLogger.FINER);
        }
    }

    public void setDocCreateConfirmationPopup(RichPopup docCreateConfirmationPopup) {
        this.docCreateConfirmationPopup = docCreateConfirmationPopup;
    }

    public RichPopup getDocCreateConfirmationPopup() {
        return docCreateConfirmationPopup;
    }

    public void setNominalFromDate(RichInputDate nominalFromDate) {
        this.nominalFromDate = nominalFromDate;
    }

    public RichInputDate getNominalFromDate() {
        return nominalFromDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }

    public Date getToDate() {
        return toDate;
    }

    
    /**
     * Overriden method from the base class to set selected rows
     * @param rows
     */
    @Override
    public void setRows(Object[] rows) {
        this.rows = rows;
    }

    /**
     * Overriden method from the base class to get the selected rows from the application module
     */
    @Override
    public Object[] getRows() {
        // Get all the eId's if multiple employees selected from all pages
        Map evalIdMap = this.getAM().getAllSelectedRows("hrcreate");
        rows = evalIdMap.values().toArray();

        return rows;
    }

    public void setPersonClientLov(RichInputSearch personClientLov) {
        this.personClientLov = personClientLov;
    }

    public RichInputSearch getPersonClientLov() {
        return personClientLov;
    }
}
