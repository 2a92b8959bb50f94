/*
 * Exercises the manager view bean on seeded ManagerViewVO rows: cancelling from the view, the
 * select-all and single-row tick listeners that fill selection sets in page flow scope, the search
 * query listener, and the sort menu. Each test seeds rows through the start helper, sets the page
 * flow values the bean reads, fires a JSF event, and then inspects the stored tables, the view
 * rows in range or page flow scope.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.faces.component.UICommand;
import javax.faces.component.UIInput;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import host.Host;
import oracle.jbo.Key;
import oracle.jbo.Row;

import org.junit.Test;

public class ManagerViewBeanTest {
    /**
     * Three documents in review period 11: manager 200 owns one in progress and one completed,
     * while 302 is in progress under manager 201.
     */
    static final String DOCUMENTS =
        "ManagerViewVO: EvaluationId=300; WorkerId=100; ManagerId=200; ReviewPeriodId=11; StatusCode=INPROG\n" +
        "ManagerViewVO: EvaluationId=301; WorkerId=101; ManagerId=200; ReviewPeriodId=11; StatusCode=COMP\n" +
        "ManagerViewVO: EvaluationId=302; WorkerId=102; ManagerId=201; ReviewPeriodId=11; StatusCode=INPROG\n";

    /**
     * Seeds the rows as person 200 and sets manager 200 and period 11 in page flow scope before
     * the bean is fetched; every test here goes through this helper.
     */
    private static ManagerViewBean start(String documents) {
        DocUiData.start(200L, documents);
        Host.set("pageFlowScope.pManagerId", 200L);
        Host.set("pageFlowScope.pReviewPeriodId", 11L);
        return (ManagerViewBean)Host.bean("ManagerViewBean");
    }

    @Test
    public void cancellingFromTheManagerViewCancelsTheDocumentAndShowsTheManagersDocuments() {
        ManagerViewBean bean = start(DOCUMENTS);
        Host.set("pageFlowScope.pEvaluationId", 300L);
        Host.set("pageFlowScope.pAction", "CANCEL");
        // Select-all is switched on so the test can check that cancelling turns it off again.
        Host.set("pageFlowScope.selectAllBoxValue", true);

        bean.handlerActionEvent(new ActionEvent(new UICommand()));

        // The cancel is checked on the first stored EvaluationVO row, not on the view.
        assertEquals("CANCELLED", Host.db().table("EvaluationVO").get(0).get("StatusCode"));
        StringBuilder shown = new StringBuilder();
        for (Row r : Host.viewObject("ManagerViewVO").getAllRowsInRange()) {
            shown.append(r.getAttribute("EvaluationId")).append(r.getAttribute("StatusCode")).append(' ');
        }
        // The refreshed view lists only manager 200's documents, 300 now cancelled and 301
        // complete; 302 under manager 201 is gone.
        assertEquals("300CANCELLED 301COMP", shown.toString().trim());
        assertEquals(false, Host.eval("pageFlowScope.selectAllBoxValue"));
    }

    @Test
    public void selectingAllSortsTheDocumentsByWhetherTheyAreOpen() {
        ManagerViewBean bean = start(DOCUMENTS);
        Host.viewObject("ManagerViewVO").setNamedWhereClauseParam("bindManagerId", 200L);

        bean.selectAllBoxChangeListener(new ValueChangeEvent(new UIInput(), false, true));

        // Each status lands in its own set: 300 (INPROG) in selectedEmployee, 301 (COMP) in the
        // cancelled-or-completed set, both in the combined set; 302 is left out because it belongs
        // to manager 201.
        assertEquals(new HashSet<Long>(Arrays.asList(300L)), Host.eval("pageFlowScope.selectedEmployee"));
        assertEquals(new HashSet<Long>(Arrays.asList(301L)), Host.eval("pageFlowScope.selectedEmployeeCancOrComp"));
        assertEquals(new HashSet<Long>(Arrays.asList(300L, 301L)), Host.eval("pageFlowScope.selectedEmployeeCancOrCompOrInprog"));
        // pPersonId ends as worker 100, the worker of document 300.
        assertEquals(100L, Host.eval("pageFlowScope.pPersonId"));
    }

    @Test
    public void tickingADocumentSelectsItAndItsWorker() {
        ManagerViewBean bean = start(DOCUMENTS);
        // The listener reads the ticked row from requestScope.row, here the row keyed by
        // evaluation 302.
        Host.set("requestScope.row", Host.viewObject("ManagerViewVO").getRow(new Key(new Object[] { 302L })));

        bean.selectBoxChangeListener(new ValueChangeEvent(new UIInput(), null, true));

        assertEquals(new HashSet<Long>(Arrays.asList(302L)), Host.eval("pageFlowScope.selectedEmployee"));
        assertEquals(102L, Host.eval("pageFlowScope.pPersonId"));
    }

    @Test
    public void tickingANotStartedDocumentSelectsIt() {
        // Adds a not-started document 303 for manager 200 with no review period.
        ManagerViewBean bean = start(DOCUMENTS + "ManagerViewVO: EvaluationId=303; WorkerId=103; ManagerId=200; StatusCode=NOTSTR\n");
        Host.set("requestScope.row", Host.viewObject("ManagerViewVO").getRow(new Key(new Object[] { 303L })));

        bean.selectBoxChangeListener(new ValueChangeEvent(new UIInput(), null, true));

        // A NOTSTR document is expected in the combined set.
        assertEquals(new HashSet<Long>(Arrays.asList(303L)), Host.eval("pageFlowScope.selectedEmployeeCancOrCompOrInprog"));
    }

    @Test
    public void theSearchListsOnlyTheManagersDocumentsThatHoldTheChosenValue() {
        // 303's worker has no manager, 304 has no status
        ManagerViewBean bean = start(DOCUMENTS +
            "ManagerViewVO: EvaluationId=303; WorkerId=103; ReviewPeriodId=11; StatusCode=INPROG\n" +
            "ManagerViewVO: EvaluationId=304; WorkerId=104; ManagerId=200; ReviewPeriodId=11\n");

        // Filters on StatusCode INPROG: 301 is complete, 302 fails the manager match, 303 has no
        // manager and 304 has no status, leaving 300.
        bean.queryListener(HrAdminTestData.facets("StatusCode", "INPROG"));

        assertEquals(Arrays.asList(300L), evaluationIds());
    }

    @Test
    public void theSortMenuSortsByTheNamesIgnoringTheirCase() {
        ManagerViewBean bean = start(
            "ManagerViewVO: EvaluationId=310; ManagerId=200; CustomaryName=annual review; PersonListName=Lee\n" +
            "ManagerViewVO: EvaluationId=311; ManagerId=200; CustomaryName=Mid-Year Review; PersonListName=chen\n" +
            "ManagerViewVO: EvaluationId=312; ManagerId=200; CustomaryName=Annual Review; PersonListName=Baker\n" +
            "ManagerViewVO: EvaluationId=313; ManagerId=200; CustomaryName=mid-year review; PersonListName=Diaz\n");

        // The sort value is an order-by string: upper-cased customary name descending, then
        // upper-cased person name ascending, then end date descending.
        bean.onSortByLOVChange(new ValueChangeEvent(new UIInput(), null,
                                                    "UPPER(CustomaryName) desc,UPPER(PersonListName) asc,EndDate desc"));

        // Upper-casing ties the two Mid-Year names, so 311 (chen) comes before 313 (Diaz) as CHEN
        // sorts before DIAZ; likewise 312 (Baker) comes before 310 (Lee).
        assertEquals(Arrays.asList(311L, 313L, 312L, 310L), evaluationIds());
    }

    /**
     * Collects the EvaluationId of each ManagerViewVO row in the current range, in the order
     * shown.
     */
    private static List<Object> evaluationIds() {
        List<Object> ids = new ArrayList<Object>();
        for (Row r : Host.viewObject("ManagerViewVO").getAllRowsInRange()) {
            ids.add(r.getAttribute("EvaluationId"));
        }
        return ids;
    }
}
