/*
 * Tests the worker overview filters of the evaluations bean. Each test starts Host with its own
 * rows, fetches the bean and gives it popups, then calls a filter action. It checks the page-flow
 * values, the OverviewHeaderVO row the filter is written to, the last recorded executed binding
 * and the rows the worker lists show. Covered are applying and removing document filters, the
 * four-document limit, repeated selection, removing the status and terminated-worker filters, and
 * filtering a worker's documents by name.
 */
package oracle.apps.hcm.performance.documents.publicUiLite.bean;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.faces.component.UIInput;
import javax.faces.event.ActionEvent;

import host.Host;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.apps.hcm.performance.documents.protectedUiModel.view.WorkerListVOImpl;
import oracle.apps.hcm.performance.documents.protectedUiModel.view.WorkerListVORowImpl;
import oracle.jbo.RowSet;

import org.junit.Before;
import org.junit.Test;

public class EvaluationsBaseBeanTest {
    private EvaluationsBaseBean bean;
    private RichPopup filterPopup = new RichPopup();

    @Before
    public void setUp() {
        // Two period lookup rows, 11 and 12, give the document filters their names.
        start("WkrTemplatePeriodInfoLookupVO: TmplPeriodId=11; CustomaryName=Annual 2025; NominalToDate=2025-12-31\n" +
              "WkrTemplatePeriodInfoLookupVO: TmplPeriodId=12; CustomaryName=Mid-Year 2026; NominalToDate=2026-06-30\n");
        bean = (EvaluationsBaseBean)Host.bean("EvaluationsBaseBean");
        bean.setFilterPopup(filterPopup);
        RichPopup messagePopup = new RichPopup();
        // The id matters, because the four-document test looks for this popup by that id in
        // sessionScope.shownPopups.
        messagePopup.setId("messagePopup");
        bean.setMessagePopup(messagePopup);
    }

    @Test
    public void appliedDocumentsBecomeTheFiltersAndRemovingOneReappliesTheRest() {
        // A mutable ArrayList is used because the later removal is expected to leave the list
        // holding 12 alone.
        Host.set("pageFlowScope.selectedPerfDocuments", new ArrayList<Long>(Arrays.asList(12L, 11L)));

        bean.applyFilters(new ActionEvent(new UIInput()));

        assertEquals("12,11", Host.eval("pageFlowScope.pTemplatePeriodIds"));
        List<HashMap> filters = bean.getPerfDocFilters();
        assertEquals(2, filters.size());
        // The first filter is period 11, although 12 was selected first, while the comma-joined
        // ids keep the selection order.
        assertEquals("Annual 2025", filters.get(0).get("CustomaryName"));
        assertEquals("12,11", Host.viewObject("OverviewHeaderVO").first().getAttribute("TemplatePeriodIds"));
        assertEquals(Boolean.FALSE, filterPopup.getAttributes().get("visible"));

        Host.set("pageFlowScope.TmplPeriodIdToRemove", 11L);
        bean.removeSelectedPerfDocument(new ActionEvent(new UIInput()));

        assertEquals(Arrays.asList(12L), Host.eval("pageFlowScope.selectedPerfDocuments"));
        assertEquals("12", Host.eval("bindings.SelectedTemplatePeriodIds.inputValue"));
        // Removing a document is expected to run the apply-filters binding again as its last
        // executed action, which rewrites the header's ids to 12.
        assertEquals("applyWorkerOverviewFilters -> true", Host.executed().get(Host.executed().size() - 1));
        assertEquals("12", Host.viewObject("OverviewHeaderVO").first().getAttribute("TemplatePeriodIds"));
    }

    @Test
    public void theWorkersDocumentsAreThoseOfTheAppliedPeriods() {
        // This is a fresh start in which worker 100 has one document in period 11 and one in
        // period 12. Applying period 12 alone must leave only evaluation 302 in the worker's
        // document list.
        start("WkrTemplatePeriodInfoLookupVO: TmplPeriodId=12; CustomaryName=Mid-Year 2026; NominalToDate=2026-06-30\n" +
              "WorkerListVO: PersonId=100; CustomaryName=Pat Lee\n" +
              "PersonDocumentListVO: EvaluationId=301; PersonId=100; TmplPeriodId=11; DocumentName=Annual 2025\n" +
              "PersonDocumentListVO: EvaluationId=302; PersonId=100; TmplPeriodId=12; DocumentName=Mid-Year 2026\n");
        bean = (EvaluationsBaseBean)Host.bean("EvaluationsBaseBean");
        bean.setFilterPopup(filterPopup);
        Host.set("pageFlowScope.selectedPerfDocuments", new ArrayList<Long>(Arrays.asList(12L)));

        bean.applyFilters(new ActionEvent(new UIInput()));

        RowSet docs = ((WorkerListVORowImpl)Host.viewObject("WorkerListVO").first()).getPersonDocumentList();
        assertEquals(1, docs.getRowCount());
        assertEquals(302L, docs.first().getAttribute("EvaluationId"));
    }

    @Test
    public void aDocumentSelectedAgainIsHeldOnce() {
        bean.setSelectPerfDocPopup(new RichPopup());
        HashMap doc = new HashMap();
        doc.put("TmplPeriodId", 11L);
        Host.set("pageFlowScope.newlySelectedPDs", new ArrayList<HashMap>(Arrays.asList(doc)));
        Host.set("pageFlowScope.pdSelectItemsRaw", new ArrayList<HashMap>());

        bean.selectPerfDocFilters(new ActionEvent(new UIInput()));
        // Applying the same selection twice must not add period 11 a second time.
        bean.selectPerfDocFilters(new ActionEvent(new UIInput()));

        assertEquals(Arrays.asList(11L), Host.eval("pageFlowScope.selectedPerfDocuments"));
    }

    @Test
    public void removingTheStatusOrTheTerminatedFilterReappliesTheFiltersToTheList() {
        // The header starts with status INPROG and terminated workers included, and assignment 2
        // is the terminated one.
        start("OverviewHeaderVO: HeaderId=1; DocumentStatus=INPROG; IncludeTerminateWorker=true\n" +
              "WorkerAssignmentsVO: AssignmentId=1; PersonId=100; TerminatedFlag=N\n" +
              "WorkerAssignmentsVO: AssignmentId=2; PersonId=100; TerminatedFlag=Y\n");
        bean = (EvaluationsBaseBean)Host.bean("EvaluationsBaseBean");
        Host.set("bindings.IncludeTerminateWorker1.inputValue", "true");
        Host.set("pageFlowScope.pFilterType", "DOC_STATUS_FILTER");

        bean.removeFilter(new ActionEvent(new UIInput()));

        assertEquals("applyWorkerOverviewFilters -> true", Host.executed().get(Host.executed().size() - 1));
        assertNull(Host.viewObject("OverviewHeaderVO").first().getAttribute("DocumentStatus"));
        // With the status filter gone and terminated workers still included, both assignments
        // show.
        assertEquals(2, Host.viewObject("WorkerAssignmentsVO").getRowCount());

        Host.set("pageFlowScope.pFilterType", "INCLUDE_TERM_FILTER");
        bean.removeFilter(new ActionEvent(new UIInput()));

        assertEquals("applyWorkerOverviewFilters -> true", Host.executed().get(Host.executed().size() - 1));
        // Removing the terminated-worker filter hides assignment 2, leaving one row.
        assertEquals(1, Host.viewObject("WorkerAssignmentsVO").getRowCount());
    }

    @Test
    public void filteringByNameNarrowsTheWorkersDocumentsAndOffersTheResetInsteadOfTheFilter() {
        StringBuilder rows = new StringBuilder("WorkerListVO: PersonId=100; CustomaryName=Pat Lee\n");
        // Worker 100 gets 25 documents, evaluations 300 to 324, of which only the first is named
        // Annual and the rest Check-In 1 to 24.
        for (int i = 0; i < 25; i++) {
            rows.append("PersonDocumentListVO: EvaluationId=").append(300 + i).append("; PersonId=100; DocumentName=")
                .append(i == 0 ? "Annual" : "Check-In " + i).append("\n");
        }
        start(rows.toString());
        bean = (EvaluationsBaseBean)Host.bean("EvaluationsBaseBean");
        WorkerListVOImpl workers = (WorkerListVOImpl)Host.viewObject("WorkerListVO");
        // The name filter works on the current worker, which is also placed in requestScope.worker
        // for the availability getters below.
        workers.setCurrentRow(workers.first());
        Host.set("requestScope.worker", workers.first());

        workers.filterByPerfDocName("Annual");

        assertTrue(bean.getIsResetAvailable());
        assertFalse(bean.getIsFilterAvailable());
        // FilteredRowOrigCount keeps the count before filtering, 25, while the list shrinks to
        // evaluation 300.
        assertEquals(25L, workers.first().getAttribute("FilteredRowOrigCount"));
        RowSet docs = ((WorkerListVORowImpl)workers.first()).getPersonDocumentList();
        assertEquals(1, docs.getRowCount());
        assertEquals(300L, docs.first().getAttribute("EvaluationId"));

        // A null name lifts the filter and brings all 25 documents back.
        workers.filterByPerfDocName(null);
        assertEquals(25, ((WorkerListVORowImpl)workers.first()).getPersonDocumentList().getRowCount());
    }

    @Test
    public void moreThanFourDocumentsAreRefusedWithAMessage() {
        // Five documents are one more than the limit of four that the test name refers to.
        Host.set("pageFlowScope.selectedPerfDocuments", new ArrayList<Long>(Arrays.asList(1L, 2L, 3L, 4L, 5L)));

        bean.applyFilters(new ActionEvent(new UIInput()));

        assertEquals("HRA:::HRA_PD_MAXIMUM", Host.eval("pageFlowScope.message"));
        assertTrue(((java.util.Set)Host.eval("sessionScope.shownPopups")).contains("messagePopup"));
        // The refused selection is not applied, so no period ids reach the page flow.
        assertNull(Host.eval("pageFlowScope.pTemplatePeriodIds"));
    }
}
