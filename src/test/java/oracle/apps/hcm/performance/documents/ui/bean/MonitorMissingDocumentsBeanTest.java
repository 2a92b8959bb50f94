/*
 * Tests the bean that creates performance documents for workers who lack one in a period.
 * generateMultiplePerfDocuments builds one EvaluationVO row per selected result row. Each row
 * takes its worker from the result and its nominal start from the PeriodFromDate binding, and a
 * message is left in the page flow. executeQueryOperation and the disclosure listener together
 * decide what count the panel shows.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import static org.junit.Assert.assertEquals;

import javax.faces.component.UIInput;
import javax.faces.event.ActionEvent;

import host.Host;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.event.QueryOperationEvent;

import org.apache.myfaces.trinidad.event.DisclosureEvent;

import org.junit.Test;

public class MonitorMissingDocumentsBeanTest {
    @Test
    public void documentsAreCreatedForTheSelectedWorkersThatHaveNone() {
        EvalData.start(900L, "MonitorMissingDocumentsVO: WorkerId=100; TmplPeriodId=7; ManagerId=200\n" +
                             "MonitorMissingDocumentsVO: WorkerId=101; TmplPeriodId=7; ManagerId=200\n");
        MonitorMissingDocumentsBean bean = (MonitorMissingDocumentsBean)Host.bean("MonitorMissingDocumentsBean");
        // Both seeded workers are selected, so two documents are expected, the last one for worker
        // 101.
        bean.setFindByQueryResultTable(EvalData.table("MonitorMissingDocumentsVO", 0, 1));
        bean.setMissingCount(new RichOutputText());
        RichPopup done = new RichPopup();
        done.setId("done");
        bean.setConfirmationPopup(done);
        Host.set("bindings.PeriodFromDate.inputValue", java.sql.Date.valueOf("2026-01-01"));

        bean.generateMultiplePerfDocuments(new ActionEvent(new UIInput()));

        assertEquals(2, Host.viewObject("EvaluationVO").getRowCount());
        assertEquals(101L, Host.viewObject("EvaluationVO").last().getAttribute("WorkerId"));
        assertEquals(java.sql.Date.valueOf("2026-01-01"), Host.viewObject("EvaluationVO").last().getAttribute("NominalFromDate"));
        assertEquals("The performance document was created.", Host.eval("pageFlowScope.message"));
    }

    @Test
    public void aResetSearchZeroesTheCountWhenThePanelIsExpandedLater() {
        EvalData.start(900L, "MonitorMissingDocumentsVO: WorkerId=100; TmplPeriodId=7; ManagerId=200\n");
        MonitorMissingDocumentsBean bean = (MonitorMissingDocumentsBean)Host.bean("MonitorMissingDocumentsBean");
        // A RESET query operation is sent before the count output is even attached.
        bean.executeQueryOperation(new QueryOperationEvent(new UIInput(), QueryOperationEvent.Operation.RESET, null));
        RichOutputText count = new RichOutputText();
        // The count starts at 1, so reading 0 afterwards proves the disclosure overwrote it.
        count.setValue(1L);
        bean.setMissingCount(count);

        // Expanding the panel is what writes the count. The earlier reset makes it 0 rather than
        // the one seeded row.
        bean.setCountOfMissingDocumentsOnDisclose(new DisclosureEvent(new UIInput(), true));

        assertEquals(0L, count.getValue());
    }
}
