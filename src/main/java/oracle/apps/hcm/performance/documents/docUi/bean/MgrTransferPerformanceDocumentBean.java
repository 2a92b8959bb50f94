/*
 * Backs the page that transfers performance documents to another manager, reading its inputs from
 * the page flow scope and acting through the WorkerDocumentUIAM application module. The
 * pCalledFrom entry picks one of two modes. Single-document mode is the default. Bulk mode applies
 * when pCalledFrom is MANAGER_VIEW, or SPOTLIGHT with pEvaluationIdList set.
 * initPerformanceDocumentHeader prepares the header view object and writes pManagerExcludeList,
 * pRows, pEmployeeCount and pTransferFromActionButton into the flow scope.
 * handleTransferSaveAndClose then transfers in the same mode, and handleCloseEvent discards
 * changes and leaves the same way.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.input.RichInputSearch;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.common.core.HcmSessionUtil;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.WorkerDocumentUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.jbo.Row;

public class MgrTransferPerformanceDocumentBean extends BaseAdminBean
{
    /**
     * Component binding for the person search input, set and read through its accessor pair.
     */
    private RichInputSearch   personClientLov;

    /**
     * Saves the transfer for whichever mode pCalledFrom selects, then leaves the page; pCalledFrom
     * must be in the flow scope, because calling equals on a missing value throws
     * NullPointerException.
     */
    public void handleTransferSaveAndClose(ActionEvent actionEvent)
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleTransferSaveAndClose", AppsLogger.FINER);
        }
        WorkerDocumentUIAMImpl aMImpl = (WorkerDocumentUIAMImpl)getAM();
        Map flowScope = PerformanceUIUtil.getPageFlowScope();
        if (!flowScope.get("pCalledFrom").equals("MANAGER_VIEW") &&
            !(flowScope.get("pCalledFrom").equals("SPOTLIGHT") &&
              flowScope.get("pEvaluationIdList") != null)) {
            // In single-document mode pEvaluationId must already hold a Long, since it is cast
            // here rather than converted through getLongValue.
            Long evaluationId = (Long)flowScope.get("pEvaluationId");
            aMImpl.transferPerformanceDocument(evaluationId);
            handleCloseAction(actionEvent, "return");
        } else {
            // Bulk mode uses the overload that takes no ids from this bean; afterwards
            // MANAGER_VIEW closes the main task through its binding, and SPOTLIGHT returns like
            // the single mode.
            this.getAM().transferPerformanceDocument();
            if (flowScope.get("pCalledFrom").equals("MANAGER_VIEW")) {
                PerformanceUIUtil.invokeEL("#{bindings.closeMainTask.execute}");
            } else {
                handleCloseAction(actionEvent, "return");
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleTransferSaveAndClose", AppsLogger.FINER);
        }
    }

    /**
     * Rollback runs before navigating, so pending changes in the data control are discarded rather
     * than carried to the next page; MANAGER_VIEW closes the main task and every other caller
     * returns.
     */
    @Override
    public void handleCloseEvent(ActionEvent actionEvent)
    {        
        TalentUIUtil.invokeEL("#{bindings.Rollback.execute}");
        Map flowScope = PerformanceUIUtil.getPageFlowScope();
        if (flowScope.get("pCalledFrom").equals("MANAGER_VIEW")) {
            PerformanceUIUtil.invokeEL("#{bindings.closeMainTask.execute}");
        } else {
            handleCloseAction(actionEvent, "return");
        }
    }

    /**
     * A Long passes through and a String is parsed ("42" gives 42, while non-numeric text throws
     * NumberFormatException); null or any other type, such as Integer, gives null.
     */
    private Long getLongValue(Object object) {
        Long objectId = null;
        if (object instanceof Long) {
            objectId = (Long)object;
        } else if (object instanceof String) {
            objectId = new Long((String)object);
        }
        return objectId;
    }

    public void initPerformanceDocumentHeader()
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering initPerformanceDocumentHeader", AppsLogger.FINER);
        }
        
        WorkerDocumentUIAMImpl aMImpl = (WorkerDocumentUIAMImpl)getAM();
        Map flowScope = PerformanceUIUtil.getPageFlowScope();
        if (!flowScope.get("pCalledFrom").equals("MANAGER_VIEW") &&
            !(flowScope.get("pCalledFrom").equals("SPOTLIGHT") &&
              flowScope.get("pEvaluationIdList") != null)) {
            // pPersonId may be stored as any type, so it is converted through its text form and
            // must be present and numeric; person 100 with logged-in person 200 gives the exclude
            // list "100 200".
            Long personId = Long.valueOf(String.valueOf(flowScope.get("pPersonId")));
            Long loggedInPersonId = HcmSessionUtil.getUserPersonId();
            StringBuilder sb = new StringBuilder();
            sb.append(personId).append(" ").append(loggedInPersonId);
            flowScope.put("pManagerExcludeList", sb.toString());
            aMImpl.initPerformanceDocumentHeaderVO(personId);
            flowScope.put("pTransferFromActionButton", false);
        } else {
            Long reviewPeriodId = this.getLongValue(flowScope.get("pReviewPeriodId"));
            Long personId = null;
            Long personAssignmentId = null;
            Long wkrId = null;
            // In MANAGER_VIEW the selected rows are found by the manager's person and assignment,
            // and the header is built for pPersonId; from SPOTLIGHT one person is both the lookup
            // key and the header's worker.
            if (flowScope.get("pCalledFrom").equals("MANAGER_VIEW")) {
                personId = this.getLongValue(flowScope.get("pManagerId"));
                personAssignmentId = this.getLongValue(flowScope.get("pManagerAssignmentId"));
                wkrId = this.getLongValue(flowScope.get("pPersonId"));
            } else {
                personId = this.getLongValue(flowScope.get("pPersonId"));
                personAssignmentId = this.getLongValue(flowScope.get("pPersonAssignmentId"));
                wkrId = personId;
            }
            String evaluationIdList = (String)flowScope.get("pEvaluationIdList");
            HashMap evalIdMap = this.getAM().getAllSelectedRows((String)flowScope.get("pCalledFrom"),
                                                                   reviewPeriodId, personId, personAssignmentId,
                                                                   evaluationIdList);
            // The rows come from a HashMap, so their order in pRows follows its iteration order,
            // not the order of pEvaluationIdList.
            Object[] rows = evalIdMap.values().toArray();
            flowScope.put("pRows", rows);
            flowScope.put("pEmployeeCount", rows.length);
            flowScope.put("pManagerExcludeList", getManagerExcludeList(rows));
            aMImpl.initPerformanceDocumentHeaderVO(wkrId);
            flowScope.put("pTransferFromActionButton", true);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving initPerformanceDocumentHeader", AppsLogger.FINER);
        }
    }

    /**
     * Looks up WorkerDocumentUIAMDataControl in the current binding container on every call
     * instead of holding a reference.
     */
    private WorkerDocumentUIAMImpl getAM() {

        return (WorkerDocumentUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("WorkerDocumentUIAMDataControl").getApplicationModule();
    }

    public void valueTransferMgr(ValueChangeEvent valueChangeEvent)
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering valueTransferMgr", AppsLogger.FINER);
        }
        // Applies the new value to the model during the value change event itself, so later logic
        // in the same request sees it before the normal update-model phase.
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving valueTransferMgr", AppsLogger.FINER);
        }
    }

    public void setPersonClientLov(RichInputSearch personClientLov)
    {
        this.personClientLov = personClientLov;
    }

    public RichInputSearch getPersonClientLov()
    {
        return personClientLov;
    }
       /**
        * Collects each distinct WorkerId and ManagerId in first-seen order, separated by spaces;
        * rows (worker 1, manager 9) and (worker 2, manager 9) give "1 9 2 ", which ends with a
        * space, unlike the single-mode list. Each row must be a Row whose two attributes hold Long
        * values.
        */
       private String getManagerExcludeList(Object [] pRows) {

        StringBuilder sb = new StringBuilder();

        ArrayList<Long>  list = new ArrayList<Long>();
        for (Object obj : pRows) {
            Row r = (Row)obj;
            Long workerId = (Long)r.getAttribute("WorkerId");
            Long managerId = (Long)r.getAttribute("ManagerId");
            if(!list.contains(workerId)){
                list.add(workerId);
            }
            if(!list.contains(managerId)){
                list.add(managerId);
            }
        }
        for(Long id : list){
            sb.append(id).append(" ");
        }
        return sb.toString();
    }
}
