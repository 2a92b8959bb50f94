/*
 * Tests the bean for late performance documents. invokeAction moves each pending NewDueDate into
 * DueDate, refreshes the late count and shows the confirmation. validateDate refuses a due date
 * that falls before the start of the step being edited. The first seed puts two documents in
 * MonitorLateDocumentsVO and one step with a pending new date.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.faces.component.UIInput;
import javax.faces.context.FacesContext;
import javax.faces.validator.ValidatorException;

import host.Host;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.jbo.Row;

import org.junit.Test;

public class MonitorLateDocumentsBeanTest {
    @Test
    public void newDueDatesAreKeptAndTheLateCountRefreshed() {
        EvalData.start(900L, "EvalStepTaskVO: EvalStepId=1; EvaluationId=300; StepCode=WSEVAL; DueDate=2026-11-01; NewDueDate=2099-01-15\n" +
                             "MonitorLateDocumentsVO: EvaluationId=300; WorkerName=Pat Lee\n" +
                             "MonitorLateDocumentsVO: EvaluationId=301; WorkerName=Sam Roe\n");
        MonitorLateDocumentsBean bean = (MonitorLateDocumentsBean)Host.bean("MonitorLateDocumentsBean");
        RichOutputText count = new RichOutputText();
        bean.setLateCount(count);
        RichPopup done = new RichPopup();
        done.setId("done");
        bean.setChangeDueDateConfirmationPopup(done);

        // After the ok outcome the pending date replaces DueDate and NewDueDate is cleared. The
        // count output shows 2, the number of MonitorLateDocumentsVO rows seeded.
        bean.invokeAction(new DialogEvent(new UIInput(), DialogEvent.Outcome.ok));

        Row step = Host.viewObject("EvalStepTaskVO").first();
        assertEquals(java.sql.Date.valueOf("2099-01-15"), step.getAttribute("DueDate"));
        assertNull(step.getAttribute("NewDueDate"));
        assertEquals(2L, count.getValue());
        assertEquals("[done]", Host.eval("sessionScope.shownPopups").toString());
    }

    @Test(expected = ValidatorException.class)
    public void aDueDateBeforeTheEditedTasksStartIsRefused() {
        EvalData.start(900L, "EvalStepTaskVO: EvalStepId=1; EvaluationId=300; StartDate=2026-01-01\n" +
                             "EvalStepTaskVO: EvalStepId=2; EvaluationId=300; StartDate=2099-01-01\n");
        // validateDate reads the document from the EvaluationId binding, so it is set to 300
        // first.
        Host.set("bindings.EvaluationId.inputValue", 300L);
        // Making step 2 current is what matters. Its start is later than the date being validated,
        // while step 1 starts earlier. The refusal therefore shows that the check uses the current
        // row, not the first step.
        Host.viewObject("EvalStepTaskVO").setCurrentRow(Host.viewObject("EvalStepTaskVO").last());
        MonitorLateDocumentsBean bean = (MonitorLateDocumentsBean)Host.bean("MonitorLateDocumentsBean");

        bean.validateDate(FacesContext.getCurrentInstance(), new UIInput(), java.sql.Date.valueOf("2098-06-01"));
    }
}
