/*
 * Exercises the performance document list bean: setting list parameters for a worker, ticking a
 * document, cancelling one, saving a newly added anytime document, and the rules behind the
 * actions menu. Each test seeds PerformanceDocumentVO and related rows with DocUiData.start under
 * a given person, puts the inputs the bean reads into page flow or request scope, calls one bean
 * method, then checks page flow scope, the stored tables, commits, raised events or the rows the
 * list shows. The listed helper turns the shown rows into a space-separated id string for these
 * checks.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.Date;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.UICommand;
import javax.faces.component.UIInput;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import host.Host;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.jbo.Key;
import oracle.jbo.Row;

import org.junit.Test;

public class PerformanceDocumentListBeanTest {
    /**
     * Two documents of worker 100 and manager 200 in review period 10, one in progress and one
     * completed.
     */
    static final String DOCUMENTS =
        "PerformanceDocumentVO: EvaluationId=300; WorkerId=100; ManagerId=200; ReviewPeriodId=10; StatusCode=INPROG\n" +
        "PerformanceDocumentVO: EvaluationId=301; WorkerId=100; ManagerId=200; ReviewPeriodId=10; StatusCode=COMP\n";

    /**
     * Joins the EvaluationId of each PerformanceDocumentVO row in range with spaces; an empty
     * range gives an empty string.
     */
    private static String listed() {
        StringBuilder ids = new StringBuilder();
        for (Row r : Host.viewObject("PerformanceDocumentVO").getAllRowsInRange()) {
            ids.append(r.getAttribute("EvaluationId")).append(' ');
        }
        return ids.toString().trim();
    }

    @Test
    public void aWorkerGetsTheStatusFiltersButCancelledAndSeesTheCurrentDocumentsFirst() {
        // Seeds four status lookups, an anytime template that allows worker creation in period 10,
        // and a third, not-started document 302.
        DocUiData.start(100L, DOCUMENTS +
                        "DocStatusLookupVO: LookupCode=ORA_HRA_DOC_STATUS_CURRENT; Meaning=Current; DisplaySequence=1\n" +
                        "DocStatusLookupVO: LookupCode=ORA_HRA_DOC_STATUS_COMPLETED; Meaning=Completed; DisplaySequence=2\n" +
                        "DocStatusLookupVO: LookupCode=ORA_HRA_DOC_STATUS_CANCELLED; Meaning=Cancelled; DisplaySequence=3\n" +
                        "DocStatusLookupVO: LookupCode=ORA_HRA_DOC_STATUS_ALL; Meaning=All; DisplaySequence=4\n" +
                        "AnytimeTemplateVO: TemplateDefnId=9; ReviewPeriodId=10; WorkerCreateAllowedFlag=Y\n" +
                        "PerformanceDocumentVO: EvaluationId=302; WorkerId=100; ManagerId=200; ReviewPeriodId=10; StatusCode=NOTSTR\n");
        Host.set("pageFlowScope.pLoggedInRole", "WORKER");
        Host.set("pageFlowScope.pMgrHasDeletePDAccess", false);
        Host.set("pageFlowScope.pTemplateType", "ORA_ANYTIME");
        Host.set("pageFlowScope.pPersonId", 100L);
        Host.set("pageFlowScope.pReviewPeriodId", 10L);

        ((PerformanceDocumentListBean)Host.bean("PerformanceDocumentListBean")).setParams();

        StringBuilder options = new StringBuilder();
        for (SelectItem item : (List<SelectItem>)Host.eval("pageFlowScope.psortOptionList")) {
            options.append(item.getValue()).append(' ');
        }
        // The cancelled lookup is left out for a worker, and the all option carries the role as a
        // suffix, giving ALLWORKER.
        assertEquals("CURRENT COMPLETED ALLWORKER", options.toString().trim());
        // The current filter is the one selected.
        assertEquals("CURRENT", Host.eval("pageFlowScope.pSelectionInFilter"));
        // The add button is rendered, matching the template's WorkerCreateAllowedFlag of Y for
        // period 10.
        assertEquals(true, Host.eval("pageFlowScope.pAddRendered"));
        // Under the current filter the list shows 300 (INPROG) and 302 (NOTSTR) but not 301
        // (COMP).
        assertEquals("300 302", listed());
    }

    @Test
    public void tickingTheManagersOpenDocumentSelectsItForTransferWithItsWorker() {
        DocUiData.start(200L, DOCUMENTS);
        // The logged-in person is manager 200, owner of document 300.
        Host.set("pageFlowScope.pLoggedInPersonId", 200L);
        // The ticked row is passed through requestScope.row, here the row keyed by evaluation 300.
        Host.set("requestScope.row", Host.viewObject("PerformanceDocumentVO").getRow(new Key(new Object[] { 300L })));

        ((PerformanceDocumentListBean)Host.bean("PerformanceDocumentListBean"))
            .selectBoxChangeListener(new ValueChangeEvent(new UIInput(), null, true));

        assertEquals(Collections.singleton(300L), Host.eval("pageFlowScope.selectedEmployee"));
        // Ticking also puts the document's worker, 100, in pPersonId.
        assertEquals(100L, Host.eval("pageFlowScope.pPersonId"));
    }

    @Test
    public void cancellingADocumentKeepsItsStatusForRestoreAndRefreshesTheList() {
        // Adds an in-progress manager MGREVAL step to document 300.
        DocUiData.start(200L, DOCUMENTS +
                        "EvalStepVO: EvalStepId=2; EvaluationId=300; RoleTypeCode=MANAGER; StepCode=MGREVAL; StatusCode=INPROG\n");
        Host.set("pageFlowScope.pEvaluationId", 300L);
        // The list is refreshed under the current filter.
        Host.set("pageFlowScope.pSelectionInFilter", "CURRENT");
        PerformanceDocumentListBean bean = (PerformanceDocumentListBean)Host.bean("PerformanceDocumentListBean");

        bean.cancelPerformanceDocument(new ActionEvent(new UICommand()));

        Map<String, Object> doc = Host.db().table("PerformanceDocumentVO").get(0);
        assertEquals("CANCELLED", doc.get("StatusCode"));
        // The status before cancelling and the manager's current task code are kept on the
        // document for a later restore.
        assertEquals("INPROG", doc.get("PrevStatusCode"));
        assertEquals("MGREVAL", doc.get("CurrentManagerTaskCode"));
        assertEquals("CANCELLED", Host.db().table("EvaluationVO").get(0).get("StatusCode"));
        assertEquals(1, Host.db().getCommits());
        // Under the current filter, 300 is now cancelled and 301 completed, so the refreshed list
        // is empty.
        assertEquals("", listed());
    }

    @Test
    public void savingTheAddedAnytimeDocumentCommitsItForItsWorkerAndManagerAndNotifiesThem() {
        // The added document has only transient worker and assignment ids and anytime manager 250,
        // the person passed to start.
        DocUiData.start(250L, "PerformanceDocumentVO: EvaluationId=161; WorkerIdTrans=150; WorkerAssignmentIdTrans=151; " +
                        "ReviewPeriodId=12; TemplateType=ORA_ANYTIME; AnytimeManagerId=250\n");
        // rowKey names the added row; the save is expected to clear it.
        Host.set("pageFlowScope.rowKey", new Key(new Object[] { 161L }));
        Host.set("bindings.StartDate.inputValue", Date.valueOf("2026-03-01"));
        Host.set("bindings.EndDate.inputValue", Date.valueOf("2026-09-30"));
        Map<String, Object> tmpl = new HashMap<String, Object>();
        tmpl.put("TmplStartDate", Collections.singletonMap("inputValue", Date.valueOf("2026-03-01")));
        tmpl.put("TmplEndDate", Collections.singletonMap("inputValue", Date.valueOf("2026-09-30")));
        // The template dates reach the bean as requestScope.row.bindings, each a map with an
        // inputValue, equal to the document's start and end dates.
        Host.set("requestScope.row", Collections.singletonMap("bindings", tmpl));

        ((PerformanceDocumentListBean)Host.bean("PerformanceDocumentListBean"))
            .handleSaveAnyTimeDocument(new ActionEvent(new UICommand()));

        Map<String, Object> doc = Host.db().table("PerformanceDocumentVO").get(0);
        // Saving copies transient worker 150 into WorkerId and anytime manager 250 into ManagerId,
        // and starts the document INPROG.
        assertEquals(150L, doc.get("WorkerId"));
        assertEquals(250L, doc.get("ManagerId"));
        assertEquals("INPROG", doc.get("StatusCode"));
        assertEquals(1, Host.db().getCommits());
        // After the save, rowKey is cleared, the filter region shows again and one business event
        // has been raised.
        assertNull(Host.eval("pageFlowScope.rowKey"));
        assertEquals(true, Host.eval("pageFlowScope.pShowFilterRegion"));
        assertEquals(1, ((List)Host.eval("sessionScope.RaisedBusinessEvents")).size());
    }

    @Test
    public void someoneElseWithTheManagerPrivilegeMayEvaluateAsManagerWhileTheManagerTaskIsInProgress() {
        // Person 400 is neither worker 100 nor manager 200; the worker step is complete and the
        // manager step in progress.
        DocUiData.start(400L, DOCUMENTS +
                        "EvalStepVO: EvalStepId=1; EvaluationId=300; RoleTypeCode=WORKER; StepCode=WSEVAL; StatusCode=COMP\n" +
                        "EvalStepVO: EvalStepId=2; EvaluationId=300; RoleTypeCode=MANAGER; StepCode=MGREVAL; StatusCode=INPROG\n");
        // The granted permission string holds the evaluate-as-manager data privilege for
        // evaluations.
        Host.set("sessionScope.grantedPermissions",
                 "FNDDS__HRA_EVALUATE_PERFORMANCE_DOCUMENT_AS_MANAGER_DATA__HRA_EVALUATIONS");
        Host.set("pageFlowScope.pStatusCode", "INPROG");
        Host.set("pageFlowScope.pEvaluationId", 300L);
        Host.set("pageFlowScope.pPersonId", 100L);
        Host.set("pageFlowScope.pManagerId", 200L);
        Host.set("applcoreShellBean.shellType", "desktop");
        // The clicked row is a plain map holding only its EvaluationId.
        Map<String, Object> row = new HashMap<String, Object>();
        row.put("EvaluationId", 300L);
        Host.set("requestScope.row", row);
        PerformanceDocumentListBean bean = (PerformanceDocumentListBean)Host.bean("PerformanceDocumentListBean");
        // The bean is given an actions menu popup before the button listener runs.
        bean.setActionsMenuPopup(new RichPopup());

        bean.actionButtonListener(new ActionEvent(new UICommand()));

        // With the worker step complete and the manager step in progress, evaluate as manager is
        // rendered and evaluate as worker is not.
        assertEquals(true, Host.eval("pageFlowScope.pEvaluateAsManagerRendered"));
        assertEquals(false, Host.eval("pageFlowScope.pEvaluateAsWorkerRendered"));
    }

    @Test
    public void theManagerMayNotCancelACompletedDocument() {
        // Manager 200 opens the menu on completed document 301.
        DocUiData.start(200L, DOCUMENTS);
        Host.set("pageFlowScope.pStatusCode", "COMP");
        Host.set("pageFlowScope.pEvaluationId", 301L);
        Host.set("pageFlowScope.pManagerId", 200L);
        Host.set("applcoreShellBean.shellType", "desktop");
        Host.set("requestScope.row", Collections.singletonMap("EvaluationId", 301L));
        PerformanceDocumentListBean bean = (PerformanceDocumentListBean)Host.bean("PerformanceDocumentListBean");
        bean.setActionsMenuPopup(new RichPopup());

        bean.actionButtonListener(new ActionEvent(new UICommand()));

        // Cancel is disabled for the completed document.
        assertEquals(true, bean.getIsCancelDisabled());
    }
}
