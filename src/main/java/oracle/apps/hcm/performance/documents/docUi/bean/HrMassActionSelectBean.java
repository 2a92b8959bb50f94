/*
 * Collects the criteria for a mass action on documents, submits the action as a background
 * request, and serves the column templates for the page's client-side REST LOVs. The pageFlowScope
 * key pAction selects the action, and almost every method branches on it. initMassActionSelect
 * sets the page title and any per-action state when the page opens. Value-change listeners on the
 * review period, template period, task and status inputs clear dependent pageFlowScope keys and
 * repaint dependent components. handleSubmitEvent, or the delete warning's confirm action, calls
 * submitHrMassActionProcess, which builds a String parameter map from bindings and pageFlowScope
 * and picks an application-module submit method. The content header and stamp getters turn
 * resource-bundle labels and {{attribute}} placeholders into LOV templates.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputDate;
import oracle.adf.view.rich.component.rich.input.RichInputSearch;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.ui.components.PanelCollectionEditComponent;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.hcmHomePage.publicUi.util.HcmRestLovUtil;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.HRDocumentAdminUIAMImpl;
import oracle.apps.hcm.performance.documents.docUiModel.view.HrDocumentChangeDueDateVOImpl;
import oracle.apps.hcm.performance.documents.docUiModel.view.HrDocumentChangeDueDateVORowImpl;
import oracle.apps.hcm.performance.documents.uiModel.applicationModule.AdminAndMonitoringUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.javatools.resourcebundle.BundleFactory;
import oracle.jbo.JboException;
import oracle.jbo.RowSetIterator;

// Managed bean for the mass actions filter page and its client LOVs
public class HrMassActionSelectBean extends BaseOverviewBean {

    private String reviewPeriodContentHeader;
    private String reviewPeriodContentStamp;
    private String templatePeriodContentHeader;
    private String templatePeriodContentStamp;
    private String businessUnitContentHeader;
    private String businessUnitContentStamp;
    private String massActionRecentTemplate;
    /**
     * Component bindings the page injects through the setters below. The listeners use the LOVs
     * and panels as partial-refresh targets, and the submit methods open and close the popups
     * through these handles.
     */
    private RichInputSearch departmentLov;
    private RichInputSearch performanceDocumentComponent;
    private RichPopup submitSuccessPopup;
    private RichPopup massDeleteWarningPopup;
    private RichPopup submitFailurePopup;
    private RichInputSearch reviewPeriodClientLov;
    private RichInputSearch personClientLov;
    private RichInputSearch workerClientLov;
    private RichInputSearch currentPDTaskLov;
    private RichInputSearch newPDTaskLov;
    private RichPopup taskChangeErrorPopup;
    private String workerDataURL;
    private String departmentDataURL;
    private PanelCollectionEditComponent changeTaskDueDateRegion;
    private RichPanelGroupLayout massActionsFilterPanelGroupLayout;

    /**
     * Page initializer keyed on pageFlowScope pAction. It picks the translated title for the
     * action, stores it in pMassActionTitle, and prepares extra state for ORA_MOVE_TASK and
     * ORA_CHANGE_DUE_DATE. When pAction is null nothing is written, so pMassActionTitle and
     * disableCurrentTask keep whatever values pageFlowScope already held.
     */
    public void initMassActionSelect() {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering initMassActionSelect",
                             AppsLogger.FINER);

        // pageFlowScope is the state shared across this page. pAction is read here and again by
        // the submit, listener and URL methods, so the whole page behaves according to the one
        // action code.
        Map pageFlowScope = PerformanceUIUtil.getPageFlowScope();
        String action =
            (String)pageFlowScope.get("pAction");
        if (action != null) {
            String title = null;

            // An action code that matches none of these branches leaves title null, and that null
            // is still written to pMassActionTitle below.
            if (action.equals("ORA_CREATE_PD")) {
                title =
                        getTransText("Header.ProcessMassCreatePerformanceDocuments",
                                     "GenBundle");
            } else if (action.equals("ORA_CANCEL_PD")) {
                title =
                        getTransText("Header.ProcessMassCancelPerformanceDocuments",
                                     "GenBundle");
            } else if (action.equals("ORA_COMPLETE_PD")) {
                title =
                        getTransText("Header.ProcessMassCompletePerformanceDocuments",
                                     "GenBundle");
            } else if (action.equals("ORA_DELETE_PD")) {
                title =
                        getTransText("Header.ProcessMassDeletePerformanceDocuments",
                                     "GenBundle");
            } else if (action.equals("ORA_PRINT_PD")) {
                title =
                        getTransText("Header.ProcessMassPrintPerformanceDocuments",
                                     "GenBundle");
            }  else if (action.equals("ORA_MOVE_TASK")) {
                title =
                        getTransText("Header.ProcessMassChangeCurrentTask.ProcessMassChangeTaskinPerform",
                                     "GenBundle");
                // For ORA_MOVE_TASK the pageFlowScope TmplPeriodId starts at -1.
                // handleTemplatePeriodChange overwrites it with the chosen template period once
                // the user makes a selection.
                pageFlowScope.put("TmplPeriodId", -1);

            } else if (action.equals("ORA_CHANGE_DUE_DATE")) {
                title =
                        getTransText("Action.ChangeTaskDueDates.ChangePerformanceDocumentTaskD",
                                     "GenBundle");
                // Loads the due-date table right away from the current TmplPeriodId binding, so it
                // already matches any template period that is bound when the page opens.
                initChangeTaskDueDateRegion();

            } else if (action.equals("ORA_UPDATE_MODEL_PROFILE_IN_PD")) {
                title =
                        getTransText("Header.ProcessMassUpdateCompetencySections.ProcessMassUpdateCompetencySec",
                                     "GenBundle");
            }
           
            // Every action except ORA_MOVE_TASK starts with the current-task input disabled.
            // handleTemplatePeriodChange (for ORA_COMPLETE_PD) and handleDocumentStatusChange can
            // enable it again later.
            if(!"ORA_MOVE_TASK".equals(action)){
                PerformanceUIUtil.setEL("#{pageFlowScope.disableCurrentTask}", true);
            }

            pageFlowScope.put("pMassActionTitle", title);
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving initMassActionSelect",
                             AppsLogger.FINER);
    }

    /**
     * Reloads the change-due-date view object through the admin application module, using the
     * TmplPeriodId binding's current value. That value is cast to Long and passed on as is, even
     * when it is null. It is called on page init and after either period changes, and each
     * listener that calls it then repaints the region.
     */
    public void initChangeTaskDueDateRegion() {
        HRDocumentAdminUIAMImpl hrAdminAM =
            (HRDocumentAdminUIAMImpl)(PerformanceUIUtil.getBindingContainer().findDataControl("HRDocumentAdminUIAMDataControl").getApplicationModule());
        Long tmplPeriodId =
            (Long)(PerformanceUIUtil.evaluateEL("#{bindings.TmplPeriodId.attributeValue}"));
        hrAdminAM.initChangeTaskDueDateVO(tmplPeriodId, null);
    }

    /**
     * Leaves the page by firing the "return" navigation outcome on the action's component.
     */
    public void handleCloseEvent(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering handleCloseEvent",
                             AppsLogger.FINER);
        TalentUIUtil.navigate(actionEvent, "return");
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving handleCloseEvent",
                             AppsLogger.FINER);
    }

    /**
     * Validator for a due date in the change-due-date table. It compares the entered date with
     * today and with the NominalFromDate of the iterator's current row, and rejects a date earlier
     * than the later of the two. Instead of throwing, it marks the input invalid and queues an
     * error message for this component, so the page shows the error beside the field.
     */
    public void validatePcpnDate(FacesContext context, UIComponent validate,
                                 Object value) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering validatePcpnDate",
                             AppsLogger.FINER);
        Date dueDate = (Date)value;
        DCBindingContainer bindings =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();

        DCIteratorBinding iter =
            bindings.findIteratorBinding("HrDocumentChangeDueDateVOIterator");

        // The period start comes from whichever row the table iterator currently points to, so the
        // result depends on the edited row being the current row.
        HrDocumentChangeDueDateVORowImpl currentRow =
            (HrDocumentChangeDueDateVORowImpl)iter.getCurrentRow();
        Date nominalFromDate =
            (Date)currentRow.getAttribute("NominalFromDate");
        Date todayDate = new Date();

     
        // Same-day checks compare MM/dd/yy strings, so the time of day does not matter. For
        // example, a due date at midnight and a today value at 14:30 on the same day format
        // identically, and that due date is accepted without further checks. The two pattern
        // strings computed here are reused as the message token.
        SimpleDateFormat newPattern = new SimpleDateFormat("MM/dd/yy");
        String startDateInPattern = newPattern.format(nominalFromDate);
        String todayDatePattern = newPattern.format(todayDate);

        // The due date may not lie before the later of today and the period start date
        if ((!newPattern.format(dueDate).equals(newPattern.format(todayDate))) &&
            !(newPattern.format(dueDate).equals(newPattern.format(nominalFromDate)))) {
            // The bound is today when today is past the period start, and the period start
            // otherwise. These comparisons use full timestamps, but the same-day cases were
            // already let through above, so only a due date on an earlier calendar day than the
            // bound fails. Example: period start ten days ago and due date yesterday fails, with
            // today's date as the token.
            if (todayDate.after(nominalFromDate)) {
                if (dueDate.before(todayDate)) {
                    ((RichInputDate)validate).setValid(false);

                    Map<String, Object> pTokenMap = new HashMap<>();
                    // The ternary picks the later of the two dates as MM/dd/yy text. In this
                    // branch today is after the period start, so the comparison is negative and
                    // the token is always today's string.
                    pTokenMap.put("SYS_DATE",
                                  (nominalFromDate.compareTo(todayDate) <= 0) ?
                                  todayDatePattern : startDateInPattern);
                    String displayMsg =
                        PerformanceUIUtil.getFormattedMessage("HRA:::HRA_DUE_DT_LT_SYS_DT",
                                                              pTokenMap);
                    FacesMessage msg =
                        new FacesMessage(FacesMessage.SEVERITY_ERROR, null,
                                         displayMsg);
                    // Queuing the message under this component's client id ties the error to the
                    // date field instead of the page as a whole.
                    context.addMessage(validate.getClientId(context), msg);
                }
            } else {
                if (dueDate.before(nominalFromDate)) {
                    ((RichInputDate)validate).setValid(false);

                    Map<String, Object> pTokenMap = new HashMap<>();
                    // Here the period start is on or after the current instant, so the token is
                    // the start date's string. The only exception is equal timestamps, where
                    // today's string is chosen, and that string reads the same.
                    pTokenMap.put("SYS_DATE",
                                  (nominalFromDate.compareTo(todayDate) <= 0) ?
                                  todayDatePattern : startDateInPattern);
                    String displayMsg =
                        PerformanceUIUtil.getFormattedMessage("HRA:::HRA_DUE_DT_LT_SYS_DT",
                                                              pTokenMap);
                    FacesMessage msg =
                        new FacesMessage(FacesMessage.SEVERITY_ERROR, null,
                                         displayMsg);
                    context.addMessage(validate.getClientId(context), msg);
                }
            }
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving validatePcpnDate",
                             AppsLogger.FINER);
    }

    public void setReviewPeriodContentHeader(String reviewPeriodContentHeader) {
        this.reviewPeriodContentHeader = reviewPeriodContentHeader;
    }

    /**
     * Builds the header template for the review period LOV. For each filter attribute declared on
     * the bound LOV component, in that component's order, it looks up the label in
     * getFilterBundleMap and passes the resulting list to HcmRestLovUtil. An attribute with no
     * entry in the map adds a null label. The LOV component must already be bound.
     */
    public String getReviewPeriodContentHeader() {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering getReviewPeriodContentHeader",
                             AppsLogger.FINER);
        ArrayList headerList = new ArrayList();
        Map attrMap = getFilterBundleMap();
        for (String attrName : getReviewPeriodClientLov().getFilterAttributes()) {
            headerList.add(attrMap.get(attrName));
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering getReviewPeriodContentHeader",
                             AppsLogger.FINER);
        return (HcmRestLovUtil.getRestHeaderTemplate(headerList));
    }

    /**
     * Maps the review period LOV's three attribute names to display labels. The name label comes
     * from an adfBundle EL lookup, and the two date labels come from a goals bundle loaded
     * directly. The keys must equal the filter attribute names configured on the LOV, or the
     * header and stamp getters get null for them.
     */
    public static Map getFilterBundleMap() {
        HashMap<String, Object> clientLovFilterAttr =
            new HashMap<String, Object>();

        ResourceBundle goalBundle =
            BundleFactory.getBundle("oracle.apps.hcm.goals.resource.HcmGoalTopAttrBundle");
        clientLovFilterAttr.put("ReviewPeriodName",
                                TalentUIUtil.evaluateEL("#{adfBundle['oracle.apps.hcm.profiles.resource.HcmProfileTopAttrBundle']['ColAttr.ReviewPeriodName.HRTREVIEWPERIODSTL.REVIEWPERIODNAME']}").toString());
        clientLovFilterAttr.put("StartDate",
                                goalBundle.getString("ColAttr.StartDate.GoalStartDate.HRGGOALS.STARTDATE"));
        clientLovFilterAttr.put("EndDate",
                                goalBundle.getString("ColAttr.EndDate.GoalPlanEndDate.HRGGOALPLANSB.ENDDATE"));
        return clientLovFilterAttr;
    }

    /**
     * Maps the same three attribute names to {{Name}} placeholders, which the REST data template
     * fills from each returned row.
     */
    public static Map getFilterAttributesMap() {
        HashMap<String, Object> clientLovFilterAttr =
            new HashMap<String, Object>();

        clientLovFilterAttr.put("ReviewPeriodName",
                                "{{ReviewPeriodName}}");
        clientLovFilterAttr.put("StartDate",
                                "{{StartDate}}");
        clientLovFilterAttr.put("EndDate",
                                "{{EndDate}}");
        return clientLovFilterAttr;
    }

    public void setReviewPeriodContentStamp(String reviewPeriodContentStamp) {
        this.reviewPeriodContentStamp = reviewPeriodContentStamp;
    }

    /**
     * Builds the row template as an ordered map from label to placeholder. With filter attributes
     * ReviewPeriodName and StartDate it yields the name label mapped to {{ReviewPeriodName}}, then
     * the start label mapped to {{StartDate}}. The LinkedHashMap keeps the LOV's attribute order
     * so the cells line up with the header list; two attributes sharing a label would merge into
     * one entry.
     */
    public String getReviewPeriodContentStamp() {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering getReviewPeriodContentStamp",
                             AppsLogger.FINER);
        LinkedHashMap dataMap = new LinkedHashMap();
        Map bundleMap = getFilterBundleMap();
        Map attrMap = getFilterAttributesMap();
        for (String attrName : getReviewPeriodClientLov().getFilterAttributes()) {
            dataMap.put(bundleMap.get(attrName), attrMap.get(attrName));
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving getReviewPeriodContentStamp",
                             AppsLogger.FINER);
        return (HcmRestLovUtil.getRestDataTemplate(dataMap));

    }

    public void setTemplatePeriodContentHeader(String templatePeriodContentHeader) {
        this.templatePeriodContentHeader = templatePeriodContentHeader;
    }

    /**
     * Same header construction as the review period LOV, but it reads the filter attributes of
     * performanceDocumentComponent and takes labels from getTmplPeriodFilterBundleMap.
     */
    public String getTemplatePeriodContentHeader() {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering getReviewPeriodContentHeader",
                             AppsLogger.FINER);
        ArrayList headerList = new ArrayList();
        Map attrMap = getTmplPeriodFilterBundleMap();
        for (String attrName : getPerformanceDocumentComponent().getFilterAttributes()) {
            headerList.add(attrMap.get(attrName));
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering getReviewPeriodContentHeader",
                             AppsLogger.FINER);
        return (HcmRestLovUtil.getRestHeaderTemplate(headerList));
    }

    /**
     * Labels for the template period LOV columns CustomaryName, NominalFromDate and NominalToDate,
     * each read through an adfBundle EL expression. Calling toString() on each result expects
     * every key to resolve to a value.
     */
    public static Map getTmplPeriodFilterBundleMap() {
        HashMap<String, Object> clientLovFilterAttr =
            new HashMap<String, Object>();
        clientLovFilterAttr.put("CustomaryName",
                                TalentUIUtil.evaluateEL("#{adfBundle['oracle.apps.hcm.performance.resource.HcmPerformanceTopAttrBundle']['ColAttr.Period.HeaderVO.CustomaryName']}").toString());
        clientLovFilterAttr.put("NominalFromDate",
                                TalentUIUtil.evaluateEL("#{adfBundle['oracle.apps.hcm.performance.resource.HcmPerformanceTopAttrBundle']['ColAttr.DocumentPeriodfromDate.StartDateofTemplateDocumentPer.TemplatePeriodVO.NominalFromDate']}").toString());
        clientLovFilterAttr.put("NominalToDate",
                                TalentUIUtil.evaluateEL("#{adfBundle['oracle.apps.hcm.performance.resource.HcmPerformanceTopAttrBundle']['ColAttr.DocumentPeriodtoDate.EndDateofTemplateDocumentPerio.TemplatePeriodVO.NominalToDate']}").toString());
        return clientLovFilterAttr;
    }

    /**
     * Placeholders for the template period row template, keyed by the same three attribute names
     * as the label map so the stamp getter can pair them.
     */
    public static Map getTmplPeriodFilterAttributeMap() {
        HashMap<String, Object> clientLovFilterAttr =
            new HashMap<String, Object>();
        clientLovFilterAttr.put("CustomaryName",
                                "{{CustomaryName}}");
        clientLovFilterAttr.put("NominalFromDate",
                                "{{NominalFromDate}}");
        clientLovFilterAttr.put("NominalToDate",
                                "{{NominalToDate}}");
        return clientLovFilterAttr;
    }

    public void setTemplatePeriodContentStamp(String templatePeriodContentStamp) {
        this.templatePeriodContentStamp = templatePeriodContentStamp;
    }

    /**
     * Pairs each template period filter attribute's label with its placeholder, in the LOV
     * component's attribute order, to build the row template.
     */
    public String getTemplatePeriodContentStamp() {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering getTemplatePeriodContentStamp",
                             AppsLogger.FINER);
        LinkedHashMap dataMap = new LinkedHashMap();
        Map bundleMap = getTmplPeriodFilterBundleMap();
        Map attrMap = getTmplPeriodFilterAttributeMap();
        for (String attrName : getPerformanceDocumentComponent().getFilterAttributes()) {
            dataMap.put(bundleMap.get(attrName), attrMap.get(attrName));
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving getTemplatePeriodContentStamp",
                             AppsLogger.FINER);
        return (HcmRestLovUtil.getRestDataTemplate(dataMap));
    }


    public void setBusinessUnitContentHeader(String businessUnitContentHeader) {
        this.businessUnitContentHeader = businessUnitContentHeader;
    }

    /**
     * The business unit LOV has one fixed column, so its header uses a single label with no
     * filter-attribute lookup. The stamp getter below maps that same label to {{Name}}.
     */
    public String getBusinessUnitContentHeader() {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering getBusinessUnitContentHeader",
                             AppsLogger.FINER);
        ArrayList headerList = new ArrayList();
        headerList.add(TalentUIUtil.evaluateEL("#{adfBundle['oracle.apps.hcm.employment.resource.HcmEmploymentTopGenBundle']['OLabel.BusinessUnitName']}").toString());
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving getBusinessUnitContentHeader",
                             AppsLogger.FINER);
        return (HcmRestLovUtil.getRestHeaderTemplate(headerList));
    }

    public void setBusinessUnitContentStamp(String businessUnitContentStamp) {
        this.businessUnitContentStamp = businessUnitContentStamp;
    }

    /**
     * Builds the business unit row template from the same bundle label as the header, so the
     * single header cell and data cell match.
     */
    public String getBusinessUnitContentStamp() {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering getBusinessUnitContentStamp",
                             AppsLogger.FINER);
        LinkedHashMap dataMap = new LinkedHashMap();
        String name =
        TalentUIUtil.evaluateEL("#{adfBundle['oracle.apps.hcm.employment.resource.HcmEmploymentTopGenBundle']['OLabel.BusinessUnitName']}").toString();
        dataMap.put(name,"{{Name}}");
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving getBusinessUnitContentStamp",
                             AppsLogger.FINER);
        return (HcmRestLovUtil.getRestDataTemplate(dataMap));
    }

    public void setMassActionRecentTemplate(String massActionRecentTemplate) {
        this.massActionRecentTemplate = massActionRecentTemplate;
    }

    /**
     * Regenerates the recent-items template on every read, replacing whatever the setter stored.
     */
    public String getMassActionRecentTemplate() {
        massActionRecentTemplate = HcmRestLovUtil.getRestRecentItemsTemplate();
        return massActionRecentTemplate;
    }

    public void setDepartmentLov(RichInputSearch departmentLov) {
        this.departmentLov = departmentLov;
    }

    public RichInputSearch getDepartmentLov() {
        return departmentLov;
    }

    /**
     * Submit handler. For ORA_DELETE_PD it only opens the delete warning popup, and that popup's
     * confirm action, handleMassDeleteTask, runs the submission. Every other action, including a
     * missing pAction, is submitted immediately.
     */
    public void handleSubmitEvent(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Entering handleSubmitEvent",
                           AppsLogger.FINER);

       Map pageFlowScope = PerformanceUIUtil.getPageFlowScope();
       String operation = (String)pageFlowScope.get("pAction");
       if ("ORA_DELETE_PD".equals(operation)){
            PatternsPublicUtil.invokePopup(getMassDeleteWarningPopup(), null);
            if (AppsLogger.isEnabled(AppsLogger.FINER))
                AppsLogger.write(this, "Invoked popup and Leaving handleSubmitEvent",
                             AppsLogger.FINER);
            return;
        }
      
       submitHrMassActionProcess(actionEvent);

       if (AppsLogger.isEnabled(AppsLogger.FINER))
           AppsLogger.write(this, "Leaving handleSubmitEvent",
                          AppsLogger.FINER);
   }

    /**
     * Reads filter values from bindings and pageFlowScope into a String map and submits through
     * the monitoring application module. The operation code selects one of three paths: print, the
     * move-task/due-date job, or the general mass action. A non-null instance name opens the
     * success popup and a null one opens the failure popup. The equal-task check returns early and
     * opens neither.
     */
    private void submitHrMassActionProcess(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering submitHrMassActionProcess",
                             AppsLogger.FINER);

        boolean spreadSheet = false;
        Map pageFlowScope = PerformanceUIUtil.getPageFlowScope();
        String operation =
            (String)(pageFlowScope.get("pAction"));
        // When pAction is missing, the request is treated as a print.
        if (operation == null) {
            operation = "ORA_PRINT_PD";
        }

        // pCreateSpreadSheetOnly is read once and then reset to FALSE, so a later submit in the
        // same flow goes through as a normal run.
        if (pageFlowScope.get("pCreateSpreadSheetOnly") !=
            null) {
            spreadSheet =
                    (Boolean)pageFlowScope.get("pCreateSpreadSheetOnly");
            pageFlowScope.put("pCreateSpreadSheetOnly",
                              Boolean.FALSE);
        }

        // SaveToUCM and ResetToDefault are unboxed from their bindings, so each must yield a
        // non-null Boolean. They are then mapped to the Y/N strings that the submit methods take.
        boolean ucmUploadSelect =
            (Boolean)PerformanceUIUtil.evaluateEL("#{bindings.SaveToUCM.inputValue}");
        String ucmUpload = "N";
        if (ucmUploadSelect) {
            ucmUpload = "Y";
        }

        boolean resetToDefaultCheck =
                  (Boolean)PerformanceUIUtil.evaluateEL("#{bindings.ResetToDefault.inputValue}");
        String resetToDefault = "N";
        if (resetToDefaultCheck) {
              resetToDefault = "Y";
        }


        // autoLoadChoice is Y for any operation except print when the spreadsheet-only flag was
        // not set, and stays null otherwise; only the general submit path uses it. Example:
        // ORA_CANCEL_PD without the flag gives Y, while ORA_PRINT_PD, or any action run in
        // spreadsheet-only mode, gives null.
        String autoLoadChoice = null;

        if (!"ORA_PRINT_PD".equals(operation) &&
            !spreadSheet) {
            autoLoadChoice = "Y";
        }

        AdminAndMonitoringUIAMImpl adminAndMonitorAM =
            (AdminAndMonitoringUIAMImpl)(PerformanceUIUtil.getBindingContainer().findDataControl("AdminAndMonitoringUIAMDataControl").getApplicationModule());
        AppsLogger.write(this, "operation  : " + operation,
                         AppsLogger.FINEST);
        AppsLogger.write(this, "ucmUpload  : " + ucmUpload,
                         AppsLogger.FINEST);
        AppsLogger.write(this,
                         "autoLoadChoice  : " + autoLoadChoice,
                         AppsLogger.FINEST);
        String instanceName = "null";

        Long tmplPeriodId = null;
        Long organizationId = null;
        Long businessUnitId = null;
        Long managerId = null;
        Long workerId = null;
        Long reviewPeriodId = null;
        String workerName = null;
        String managerName = null;
        String assignmentStatus = null;
        String currentTaskRoleTypeCode = null;
        String newTaskRoleTypeCode = null;
        String actionReason = null;

        // Each id binding is evaluated once for the null test and again for the Long cast, so an
        // unset attribute leaves its id null.
        if (PerformanceUIUtil.evaluateEL("#{bindings.TmplPeriodId.attributeValue}") != null) {
            tmplPeriodId =
                    (Long)(PerformanceUIUtil.evaluateEL("#{bindings.TmplPeriodId.attributeValue}"));
        }
        if (PerformanceUIUtil.evaluateEL("#{bindings.OrganizationId.attributeValue}") !=
            null) {
            organizationId =
                    (Long)(PerformanceUIUtil.evaluateEL("#{bindings.OrganizationId.attributeValue}"));
        }
        if (PerformanceUIUtil.evaluateEL("#{bindings.BusinessUnitId.attributeValue}") !=
            null) {
            businessUnitId =
                    (Long)(PerformanceUIUtil.evaluateEL("#{bindings.BusinessUnitId.attributeValue}"));
        }
        if (PerformanceUIUtil.evaluateEL("#{bindings.ReviewPeriodId.attributeValue}") !=
            null) {
            reviewPeriodId =
                    (Long)(PerformanceUIUtil.evaluateEL("#{bindings.ReviewPeriodId.attributeValue}"));
        }

        workerName =
                (String)(PerformanceUIUtil.evaluateEL("#{bindings.WorkerName.inputValue}"));
        managerName =
                (String)(PerformanceUIUtil.evaluateEL("#{bindings.ManagerName.inputValue}"));

        // WorkerId and ManagerId hold Sets from the multi-select LOVs. Each loop keeps the last
        // element the Set's iterator returns: one selection gives that id, and an empty Set leaves
        // the id null. The Sets themselves must be non-null.
        Set wkrSet =
            (Set)(PerformanceUIUtil.evaluateEL("#{bindings.WorkerId.inputValue}"));
        Object[] vals = wkrSet.toArray();
        for (Object val : vals) {
            workerId = (Long)val;
        }

        Set mgrSet =
            (Set)(PerformanceUIUtil.evaluateEL("#{bindings.ManagerId.inputValue}"));
        vals = mgrSet.toArray();
        for (Object val : vals) {
            managerId = (Long)val;
        }

        assignmentStatus =
                (String)(PerformanceUIUtil.evaluateEL("#{bindings.AssignmentStatusType.inputValue}"));
        // The task codes are the values written by the two task LOV listeners, and the reason
        // comes from pMoveTaskReason. All three can be null when their inputs were never used.
        currentTaskRoleTypeCode =
                (String)(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCurrentTaskRoleTypeCodeValue}"));
        newTaskRoleTypeCode =
                (String)(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pNewTaskRoleTypeCodeValue}"));
        actionReason =
                (String)(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMoveTaskReason}"));
        
        // A move from a role type code onto the same code is rejected: the task change error popup
        // opens and nothing is submitted. The check applies only when both codes are present.
        if (currentTaskRoleTypeCode != null && newTaskRoleTypeCode != null && currentTaskRoleTypeCode.equals(newTaskRoleTypeCode)){
            PatternsPublicUtil.invokePopup(getTaskChangeErrorPopup(), null);
            return;
        }

        // An empty assignment status string is sent as null, the same as no selection.
        if (assignmentStatus != null && assignmentStatus.equals("")) {
            assignmentStatus = null;
        }

        // Ids become strings, with null kept as null. params maps String to String, and filters
        // the user left unset go in as null values rather than being omitted.
        String sTmplPeriodId = tmplPeriodId==null ? null : tmplPeriodId.toString();
        String sOrganizationId = organizationId ==null ? null : organizationId.toString();
        String sBusinessUnitId = businessUnitId ==null? null : businessUnitId.toString();
        String sReviewPeriodId =reviewPeriodId==null? null:reviewPeriodId.toString();
        String sWorkerId =workerId ==null? null:workerId.toString();
        String sManagerId=managerId ==null? null:managerId.toString();

        HashMap<String, String> params = new HashMap<>();
        params.put("TmplPeriodId", sTmplPeriodId);
        params.put("OrganizationId",
                   sOrganizationId);
        params.put("BusinessUnitId",
                   sBusinessUnitId);
        params.put("ManagerName", managerName);
        params.put("WorkerName", workerName);
        params.put("AssignmentStatus",
                   assignmentStatus);
        params.put("Operation", operation);
        params.put("CurrentTaskRoleTypeCode",
                   currentTaskRoleTypeCode);
        params.put("NewTaskRoleTypeCode",
                   newTaskRoleTypeCode);
        params.put("ActionReason", actionReason);
        params.put("WorkerId", sWorkerId);
        params.put("ManagerId", sManagerId);
        params.put("ReviewPeriodId",
                   sReviewPeriodId);
        params.put("ResetToDefault",
                   resetToDefault);
        // StatusCode comes straight from pageFlowScope pStatusCode and is not checked here.
        params.put("StatusCode",
                   (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pStatusCode}"));

        try{
        if ("ORA_PRINT_PD".equals(operation)) {
                instanceName =
                        adminAndMonitorAM.submitHrMassActionPrintRequest(ucmUpload,
                                                                         tmplPeriodId,
                                                                         params);
        } else if ("ORA_MOVE_TASK".equals(operation) || "ORA_CHANGE_DUE_DATE".equals(operation)) {
            

            // For the move-task and due-date operations, Commit is N only when pageFlowScope
            // pRequestForPreview is TRUE. When the flag is FALSE or absent, Commit is Y.
            Boolean isPreview =
                        (Boolean)(pageFlowScope.get("pRequestForPreview"));
            
            if (isPreview != null && isPreview){
                params.put("Commit", "N");
            } else{
                params.put("Commit", "Y");
            }
            
                // Only the due-date operation adds DueDateData. The move-task request relies on
                // the task codes and ActionReason already in params.
                if ("ORA_CHANGE_DUE_DATE".equals(operation)) {
                    HRDocumentAdminUIAMImpl hrAdminAM =
                        (HRDocumentAdminUIAMImpl)(PerformanceUIUtil.getBindingContainer().findDataControl("HRDocumentAdminUIAMDataControl").getApplicationModule());
                    HrDocumentChangeDueDateVOImpl changeDueDateVO =
                        hrAdminAM.getHrDocumentChangeDueDateVO();
                    // Walks the due-date view object with its own secondary row set iterator and
                    // serializes the user's edits. Each row that has a new due date adds task code
                    // plus role type code, then ";", the date's toString(), then ";;". For
                    // example, task T1 with role R2 gives "T1R2;" followed by the date and ";;",
                    // and several rows simply concatenate. If no row was edited, DueDateData is an
                    // empty string.
                    RowSetIterator iter =
                        changeDueDateVO.createRowSetIterator("");

                    String dueDateData = "";
                    while (iter.hasNext()) {
                        HrDocumentChangeDueDateVORowImpl row =
                            (HrDocumentChangeDueDateVORowImpl)iter.next();
                        if (row.getNewDueDate() != null) {
                            //Do not add any rows, which are not modified by the user
                            dueDateData +=
                                    row.getTaskCode() + row.getRoleTypeCode() +
                                    ";" +
                                    row.getNewDueDate().toString() +
                                    ";;";
                        }
                    }
                    params.put("DueDateData",
                               dueDateData);
                }
                // Both operations go to the same job submit, which tells them apart by the
                // Operation entry in params.
                instanceName =
                        adminAndMonitorAM.submitEssJobForMassActions(params);

               
        } else {

            if (operation != null || !"".equals(operation)) {
                // All remaining operation codes go to the general submit, together with the
                // autoLoadChoice computed above.
                instanceName =
                        adminAndMonitorAM.submitHrMassActionRequest(operation,
                                                                    autoLoadChoice,
                                                                    params);
            }
        }  
        }catch(JboException e){       
            throw new JboException(e);
        }
        // The stored instance name fills the JOB_NAME token that getErrorEssMessageDetail inserts
        // into the submission confirmation text.
        if (instanceName != null) {
            PerformanceUIUtil.setEL("#{pageFlowScope.instanceName}",
                                    instanceName);
            PatternsPublicUtil.invokePopup(getSubmitSuccessPopup(), null);
        } else {
            PatternsPublicUtil.invokePopup(getSubmitFailurePopup(), null);
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving SubmitHrMassActionProcess",
                             AppsLogger.FINER);
    }

    public void handleSpreadSheetEvent(ActionEvent actionEvent) {

    }

    /**
     * Review period listener. processUpdates first pushes the new value into the model so later EL
     * reads see it. It then clears the TmplPeriodId binding and repaints the template period LOV,
     * so that LOV starts empty under the new review period.
     */
    public void handleReviewPeriodChange(ValueChangeEvent valueChangeEvent) {

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering handleReviewPeriodChange",
                             AppsLogger.FINER);

        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());

        String pAction =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pAction}");

        PerformanceUIUtil.setEL("#{bindings.TmplPeriodId.inputValue}", null);
        AdfFacesContext ctx = AdfFacesContext.getCurrentInstance();
        ctx.addPartialTarget(getPerformanceDocumentComponent());

        // For ORA_MOVE_TASK it clears all four task keys (both key forms, for current and new
        // task) and repaints both task LOVs, so task choices made under the old period are
        // dropped.
        if ("ORA_MOVE_TASK".equals(pAction)) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pCurrentTaskRoleTypeCode}", null);
            PerformanceUIUtil.setEL("#{pageFlowScope.pNewTaskRoleTypeCode}", null);
            PerformanceUIUtil.setEL("#{pageFlowScope.pCurrentTaskRoleTypeCodeValue}", null);
            PerformanceUIUtil.setEL("#{pageFlowScope.pNewTaskRoleTypeCodeValue}", null);
            AdfFacesContext.getCurrentInstance().addPartialTarget(getCurrentPDTaskLov());
            AdfFacesContext.getCurrentInstance().addPartialTarget(getNewPDTaskLov());
        }

        // For ORA_CHANGE_DUE_DATE the due-date table is reloaded from the TmplPeriodId binding
        // after the reset above, and the region is repainted.
        if("ORA_CHANGE_DUE_DATE".equals(pAction)){
            initChangeTaskDueDateRegion();
            ctx.addPartialTarget(changeTaskDueDateRegion);
       }
       
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving handleReviewPeriodChange",
                             AppsLogger.FINER);
    }

    /**
     * Generic failure text for the submit failure popup, looked up by message key on each read.
     */
    public String getFailEssSubmitMessage() {
        return PerformanceUIUtil.getMessage("PER:::PER_INTG_ESS_UNEXP_ERROR");
    }

    /**
     * Builds the submission confirmation text HRA_DOCS_SBMT_MASS_PRCSS_CONF, filling JOB_NAME with
     * pageFlowScope instanceName. submitHrMassActionProcess stores that value just before it opens
     * the success popup.
     */
    public String getErrorEssMessageDetail() {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering getErrorEssMessageDetail",
                             AppsLogger.FINER);


        Map<String, Object> pTokenMap = new HashMap<>();
        pTokenMap.put("JOB_NAME",
                      PerformanceUIUtil.evaluateEL("#{pageFlowScope.instanceName}"));
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving getErrorEssMessageDetail",
                             AppsLogger.FINER);
        return PerformanceUIUtil.getFormattedMessage("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle",
                                                     "HRA_DOCS_SBMT_MASS_PRCSS_CONF",
                                                     pTokenMap);

    }
    
    /**
     * Text for the task change error, looked up by its HRA message key on each read.
     */
    public String getErrorChangeTaskMessageDetail() {
        return 
             PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_UPDATE_TASK_ERROR");
    }
    
 /**
  * Closes the task change error popup. The entered filters stay as they are, so a different task
  * can be chosen and the form submitted again.
  */
 public void handleErrorChangeTask(ActionEvent actionEvent) {
        PatternsPublicUtil.hidePopup(getTaskChangeErrorPopup().getClientId(FacesContext.getCurrentInstance()));
    }
    
    /**
     * Hides the success popup first, then navigates away with the "return" outcome.
     */
    public void handleSubmitReturn(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering handleSubmitReturn",
                             AppsLogger.FINER);
        PatternsPublicUtil.hidePopup(getSubmitSuccessPopup().getClientId(FacesContext.getCurrentInstance()));
        TalentUIUtil.navigate(actionEvent, "return");
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving handleSubmitReturn",
                             AppsLogger.FINER);
    }

    /**
     * Only closes the failure popup; the page stays open with its filters intact for another
     * attempt.
     */
    public void handleSubmitFailure(ActionEvent actionEvent) {
        PatternsPublicUtil.hidePopup(getSubmitFailurePopup().getClientId(FacesContext.getCurrentInstance()));
    }

    public void setSubmitSuccessPopup(RichPopup submitSuccessPopup) {
        this.submitSuccessPopup = submitSuccessPopup;
    }

    public RichPopup getSubmitSuccessPopup() {
        return submitSuccessPopup;
    }

    public void setSubmitFailurePopup(RichPopup submitFailurePopup) {
        this.submitFailurePopup = submitFailurePopup;
    }

    public RichPopup getSubmitFailurePopup() {
        return submitFailurePopup;
    }

    /**
     * Template period listener. It copies the selection into pageFlowScope TmplPeriodId; with
     * several elements the last one wins, and an empty Set leaves the previous value. It then
     * clears all four task keys and repaints both task LOVs, because a template period change
     * invalidates earlier task picks. For ORA_CHANGE_DUE_DATE it also reloads the due-date table.
     */
    public void handleTemplatePeriodChange(ValueChangeEvent valueChangeEvent) {
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());

        String pAction =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pAction}");
        
        Set newValSet = (Set)valueChangeEvent.getNewValue();
        Object[] vals = newValSet.toArray();
        for (Object val : vals) {
                PerformanceUIUtil.setEL("#{pageFlowScope.TmplPeriodId}",val);
            }

        PerformanceUIUtil.setEL("#{pageFlowScope.pCurrentTaskRoleTypeCode}", null);
        PerformanceUIUtil.setEL("#{pageFlowScope.pNewTaskRoleTypeCode}", null);
        PerformanceUIUtil.setEL("#{pageFlowScope.pCurrentTaskRoleTypeCodeValue}", null);
        PerformanceUIUtil.setEL("#{pageFlowScope.pNewTaskRoleTypeCodeValue}", null);

        // ORA_COMPLETE_PD re-enables the current-task input, which initMassActionSelect disabled,
        // once a template period has been chosen.
        if("ORA_COMPLETE_PD".equals(pAction)){
            PerformanceUIUtil.setEL("#{pageFlowScope.disableCurrentTask}", false);
        }
        AdfFacesContext.getCurrentInstance().addPartialTarget(getCurrentPDTaskLov());
        AdfFacesContext.getCurrentInstance().addPartialTarget(getNewPDTaskLov());

        if("ORA_CHANGE_DUE_DATE".equals(pAction)){
            initChangeTaskDueDateRegion();
            AdfFacesContext.getCurrentInstance().addPartialTarget(changeTaskDueDateRegion);
     
        }


    }

    public void setPerformanceDocumentComponent(RichInputSearch performanceDocumentComponent) {
        this.performanceDocumentComponent = performanceDocumentComponent;
    }

    public RichInputSearch getPerformanceDocumentComponent() {
        return performanceDocumentComponent;
    }


    public void setReviewPeriodClientLov(RichInputSearch reviewPeriodClientLov) {
        this.reviewPeriodClientLov = reviewPeriodClientLov;
    }

    public RichInputSearch getReviewPeriodClientLov() {
        return reviewPeriodClientLov;
    }


    public void setPersonClientLov(RichInputSearch personClientLov) {
        this.personClientLov = personClientLov;
    }

    public RichInputSearch getPersonClientLov() {
        return personClientLov;
    }


    public void setWorkerClientLov(RichInputSearch workerClientLov) {
        this.workerClientLov = workerClientLov;
    }

    public RichInputSearch getWorkerClientLov() {
        return workerClientLov;
    }

    /**
     * Header template for the current task LOV. Each filter attribute is labelled through
     * getCurrentPDTaskAttributesMap, which knows only TaskDisplayName, so any other attribute adds
     * a null label.
     */
    public String getCurrentPDTaskContentHeader() {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering getCurrentTaskContentHeader",
                             AppsLogger.FINER);
        ArrayList headerList = new ArrayList();
        Map attrMap = getCurrentPDTaskAttributesMap();
        for (String attrName : getCurrentPDTaskLov().getFilterAttributes()) {
            headerList.add(attrMap.get(attrName));
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving getCurrentTaskContentHeader",
                             AppsLogger.FINER);
        return (HcmRestLovUtil.getRestHeaderTemplate(headerList));
    }

    /**
     * Labels TaskDisplayName with the OLabel.Name.WorkerName2 bundle string. The new-task map uses
     * the same key and label, so both task LOVs show identical column headings.
     */
    public static Map getCurrentPDTaskAttributesMap() {
        String TASK_DISPLAY_NAME = "TaskDisplayName";
        HashMap<String, Object> clientLovFilterAttr =
            new HashMap<String, Object>();
        ResourceBundle topGenBundle =
            BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle");

        clientLovFilterAttr.put(TASK_DISPLAY_NAME,
                                topGenBundle.getString("OLabel.Name.WorkerName2"));
        return clientLovFilterAttr;
    }

    /**
     * The row template is fixed at one column, the WorkerName2 label mapped to
     * {{TaskDisplayName}}, and does not depend on the LOV's filter attributes.
     */
    public String getCurrentPDTaskContentStamp() {
        LinkedHashMap map = new LinkedHashMap();
        ResourceBundle topGenBundle =
            BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle");
        String Name = topGenBundle.getString("OLabel.Name.WorkerName2");
        map.put(Name, "{{TaskDisplayName}}");
        return (HcmRestLovUtil.getRestDataTemplate(map));
    }

    public void setCurrentPDTaskLov(RichInputSearch currentPDTaskLov) {
        this.currentPDTaskLov = currentPDTaskLov;
    }

    public RichInputSearch getCurrentPDTaskLov() {
        return currentPDTaskLov;
    }

    /**
     * Stores the chosen current task in pageFlowScope pCurrentTaskRoleTypeCodeValue. The key is
     * cleared first, so an empty selection leaves null; it is then set once per element, so the
     * last element wins. The new-task LOV is repainted so it redraws with this key updated.
     * submitHrMassActionProcess compares this key with the new-task key.
     */
    public void onCurrentPDTaskLovChangeListener(ValueChangeEvent valueChangeEvent) {
        Set newValSet = (Set)valueChangeEvent.getNewValue();
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        Object[] vals = newValSet.toArray();

        PerformanceUIUtil.setEL("#{pageFlowScope.pCurrentTaskRoleTypeCodeValue}", null);

        for (Object val : vals) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pCurrentTaskRoleTypeCodeValue}", val);

        }

        AdfFacesContext.getCurrentInstance().addPartialTarget(getNewPDTaskLov());
    }

    public void setNewPDTaskLov(RichInputSearch newPDTaskLov) {
        this.newPDTaskLov = newPDTaskLov;
    }

    public RichInputSearch getNewPDTaskLov() {
        return newPDTaskLov;
    }

    /**
     * Mirror of the current-task listener for pNewTaskRoleTypeCodeValue, ending with a repaint of
     * the current-task LOV.
     */
    public void onNewPDTaskLovChangeListener(ValueChangeEvent valueChangeEvent) {
        Set newValSet = (Set)valueChangeEvent.getNewValue();
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        Object[] vals = newValSet.toArray();
        PerformanceUIUtil.setEL("#{pageFlowScope.pNewTaskRoleTypeCodeValue}", null);
        for (Object val : vals) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pNewTaskRoleTypeCodeValue}", val);

        }
        AdfFacesContext.getCurrentInstance().addPartialTarget(getCurrentPDTaskLov());
    }

    /**
     * Header template for the new-task LOV, built the same way as the current-task header but from
     * the new-task LOV's filter attributes.
     */
    public String getNewPDTaskContentHeader() {
        ArrayList headerList = new ArrayList();
        Map attrMap = getNewPDTaskAttributesMap();
        for (String attrName : getNewPDTaskLov().getFilterAttributes()) {
            headerList.add(attrMap.get(attrName));
        }

        return (HcmRestLovUtil.getRestHeaderTemplate(headerList));
    }

    /**
     * Same single mapping as the current-task map: TaskDisplayName is labelled with the
     * WorkerName2 string.
     */
    public static Map getNewPDTaskAttributesMap() {
        String TASK_DISPLAY_NAME = "TaskDisplayName";
        HashMap<String, Object> clientLovFilterAttr =
            new HashMap<String, Object>();
        ResourceBundle topGenBundle =
            BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle");

        clientLovFilterAttr.put(TASK_DISPLAY_NAME,
                                topGenBundle.getString("OLabel.Name.WorkerName2"));
        return clientLovFilterAttr;
    }

    /**
     * Fixed one-column row template for the new-task LOV, identical to the current-task stamp.
     */
    public String getNewPDTaskContentStamp() {
        LinkedHashMap map = new LinkedHashMap();
        ResourceBundle topGenBundle =
            BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle");
        String Name = topGenBundle.getString("OLabel.Name.WorkerName2");
        map.put(Name, "{{TaskDisplayName}}");
        return (HcmRestLovUtil.getRestDataTemplate(map));
    }

    public void onMoveTaskReasonChangeListener(ValueChangeEvent valueChangeEvent) {

    }

    public void setTaskChangeErrorPopup(RichPopup taskChangeErrorPopup) {
        this.taskChangeErrorPopup = taskChangeErrorPopup;
    }

    public RichPopup getTaskChangeErrorPopup() {
        return taskChangeErrorPopup;
    }

    /**
     * Builds the worker LOV data URL by appending a findByWord finder with AssignmentType=E C and
     * a data security privilege. ORA_CREATE_PD gets the creation privilege and every other action
     * gets the assignee privilege. With no pAction nothing is appended, and an empty string is
     * returned.
     */
    public String getWorkerDataURL() {        
        StringBuilder builder = new StringBuilder();
        Map pageFlowScope = PerformanceUIUtil.getPageFlowScope();
        String action =
            (String)pageFlowScope.get("pAction");
        if(action!=null){
            if (action.equals("ORA_CREATE_PD")) {
                builder.append(getWorkersLovDataUrl()).
                    append("&finder=findByWord;AssignmentType=E C,DataSecurityPrivilege=HraPerformanceDocumentCreationAssignee");
            } else {
                builder.append(getWorkersLovDataUrl()).
                    append("&finder=findByWord;AssignmentType=E C,DataSecurityPrivilege=HraPerformanceDocumentAssignee");
            }
        }
        return builder.toString();
    }

    /**
     * Appends an active-status filter and the SysEffectiveDate binding value to the departments
     * LOV URL. If the base URL contains departmentsLovV2, the filter goes in finder parameters;
     * otherwise it uses q plus a separate effectiveDate parameter. The date is concatenated in its
     * toString form. If an exception occurs, its message is logged at FINER and the URL is
     * returned as built up to that point.
     */
    public String getDepartmentDataURL() {
        StringBuilder builder = new StringBuilder(getDepartmentsLovDataUrl());
        try {
            if (builder.toString().contains("departmentsLovV2")) {
                builder.append("&finder=findByWord;Status=A,EffectiveDate=" +
                               PerformanceUIUtil.evaluateEL("#{bindings.SysEffectiveDate.inputValue}"));
            } else {
                builder.append("&q=Status=A&finder=findByWord&effectiveDate=" +
                               PerformanceUIUtil.evaluateEL("#{bindings.SysEffectiveDate.inputValue}"));
            }
        } catch (Exception e) {
            AppsLogger.write(this, e.getMessage(), AppsLogger.FINER);
        }
        return builder.toString();
    }

    public void setChangeTaskDueDateRegion(PanelCollectionEditComponent changeTaskDueDateRegion) {
        this.changeTaskDueDateRegion = changeTaskDueDateRegion;
    }

    public PanelCollectionEditComponent getChangeTaskDueDateRegion() {
        return changeTaskDueDateRegion;
    }

    public void setMassActionsFilterPanelGroupLayout(RichPanelGroupLayout massActionsFilterPanelGroupLayout) {
        this.massActionsFilterPanelGroupLayout = massActionsFilterPanelGroupLayout;
    }

    public RichPanelGroupLayout getMassActionsFilterPanelGroupLayout() {
        return massActionsFilterPanelGroupLayout;
    }

    /**
     * Enables the current-task input when the new status is INPROG or the action is ORA_MOVE_TASK,
     * and disables it otherwise. It then repaints the whole filter panel so the change shows.
     * Example: ORA_CANCEL_PD with status INPROG enables the input, and the same action with any
     * other status disables it.
     */
    public void handleDocumentStatusChange(ValueChangeEvent valueChangeEvent) {
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        String newValue = (String)valueChangeEvent.getNewValue();
        String tmplPeriodId=(String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTmplPeriodId}");
        String action =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pAction}");

        if ("INPROG".equals(newValue) || "ORA_MOVE_TASK".equals(action)) {
            PerformanceUIUtil.setEL("#{pageFlowScope.disableCurrentTask}", false);
        } else {
            PerformanceUIUtil.setEL("#{pageFlowScope.disableCurrentTask}", true);
        }
        AdfFacesContext.getCurrentInstance().addPartialTarget(getMassActionsFilterPanelGroupLayout());
    }


    public void setMassDeleteWarningPopup(RichPopup massDeleteWarningPopup) {
        this.massDeleteWarningPopup = massDeleteWarningPopup;
    }

    public RichPopup getMassDeleteWarningPopup() {
        return massDeleteWarningPopup;
    }

    /**
     * Warning text shown in the delete warning popup, read from the performance general bundle.
     */
    public String getMassDeleteWarningMessageDetail() {
        return PerformanceUIUtil.getMessage("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle",
                                            "HRA_DOCS_MASS_DEL_WRN");
    }

    /**
     * Confirm action of the delete warning popup. It hides the popup and runs the submission that
     * handleSubmitEvent held back for ORA_DELETE_PD.
     */
    public void handleMassDeleteTask(ActionEvent actionEvent) {
            PatternsPublicUtil.hidePopup(getMassDeleteWarningPopup());
            submitHrMassActionProcess(actionEvent);
    }
    
    /**
     * Cancel action of the delete warning popup. It hides the popup, submits nothing, and leaves
     * the filters as entered.
     */
    public void handleMassDeleteCancelTask(ActionEvent actionEvent) {
            PatternsPublicUtil.hidePopup(getMassDeleteWarningPopup());
    }
}
