/*
 * Checks HrMassProcessPerformanceDocumentsBean.submitRequest, which schedules a job, records a
 * request history row and shows the success popup. Setup binds the ok popup, a list-of-values
 * field, a selected auto-load radio and an unselected spreadsheet radio, and sets the Ucmupload
 * binding. The scheduled helper returns the first job the host recorded under
 * sessionScope.EssRequests.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIInput;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import host.Host;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputComboboxListOfValues;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanRadio;
import oracle.jbo.Row;

import org.junit.Before;
import org.junit.Test;

public class HrMassProcessPerformanceDocumentsBeanTest {
    private HrMassProcessPerformanceDocumentsBean bean;

    @Before
    public void start() {
        Host.start();
        bean = (HrMassProcessPerformanceDocumentsBean)Host.bean("HrMassProcessPerformanceDocumentsBean");
        RichPopup ok = new RichPopup();
        ok.setId("ok");
        bean.setSucessPopup(ok);
        bean.setInputComboboxListOfValues(new RichInputComboboxListOfValues());
        RichSelectBooleanRadio auto = new RichSelectBooleanRadio();
        // With auto-load selected, the tests expect Y both as ProcessOption and as the second job
        // parameter.
        auto.setSelected(true);
        bean.setAutoLoad(auto);
        bean.setSpreadSheet(new RichSelectBooleanRadio());
        Host.set("bindings.Ucmupload.inputValue", true);
    }

    @Test
    public void aProcessRequestIsSubmittedWithItsAutoLoadChoice() {
        Host.set("bindings.PerformanceDocument.inputValue", "Annual Review");
        Host.set("bindings.Operation.inputValue", "ORA_COMPLETE_PD");
        // ORA_COMPLETE_PD selects the mass-process job definition. The history row repeats the
        // operation, the option and the job's request id. The instance name appends _1 to the
        // operation.
        bean.submitRequest(new ActionEvent(new UIInput()));

        Map<String, Object> job = scheduled();
        assertEquals("/oracle/apps/ess/hcm/performance/documents/HrMassProcessJob", job.get("JobDefinition"));
        assertEquals(Arrays.asList("ORA_COMPLETE_PD", "Y"), job.get("Parameters"));
        Row request = Host.viewObject("HrMassProcessRequestHistoryVO").first();
        assertEquals("ORA_COMPLETE_PD", request.getAttribute("Operation"));
        assertEquals("Y", request.getAttribute("ProcessOption"));
        assertEquals(job.get("RequestId"), request.getAttribute("RequestId"));
        assertEquals("ORA_COMPLETE_PD_1", Host.eval("pageFlowScope.instanceName"));
        assertEquals("[ok]", Host.eval("sessionScope.shownPopups").toString());
    }

    @Test
    public void withoutAnOperationTheDocumentsArePrintedToTheContentServer() {
        Host.set("bindings.PerformanceDocument.inputValue", "Annual Review");
        // With no Operation binding set, the bean is expected to use ORA_PRINT_PD and the
        // mass-print job definition.
        bean.submitRequest(new ActionEvent(new UIInput()));

        Row request = Host.viewObject("HrMassProcessRequestHistoryVO").first();
        assertEquals("ORA_PRINT_PD", request.getAttribute("Operation"));
        assertEquals("Y", request.getAttribute("ProcessOption"));
        assertEquals("/oracle/apps/ess/hcm/performance/documents/HrMassPrintJob", scheduled().get("JobDefinition"));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> scheduled() {
        // The cast reads the host's record of scheduled requests as a list of maps keyed by
        // JobDefinition, Parameters and RequestId.
        return ((List<Map<String, Object>>)Host.eval("sessionScope.EssRequests")).get(0);
    }

    @Test
    public void withoutADocumentNameTheFieldGetsAnErrorAndNothingIsSubmitted() {
        // The id lets the test find the message queued for this field. With no document name, an
        // FND_CMN_ENTR_VLUE message is expected there and no history row is created.
        bean.getInputComboboxListOfValues().setId("doc");
        bean.submitRequest(new ActionEvent(new UIInput()));

        assertEquals(true, FacesContext.getCurrentInstance().getMessages("doc").next().getSummary().contains("FND_CMN_ENTR_VLUE"));
        assertEquals(null, Host.viewObject("HrMassProcessRequestHistoryVO").first());
    }
}
