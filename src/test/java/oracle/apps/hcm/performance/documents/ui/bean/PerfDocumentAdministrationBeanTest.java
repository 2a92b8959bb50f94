package oracle.apps.hcm.performance.documents.ui.bean;

import static org.junit.Assert.assertEquals;

import javax.faces.component.UIInput;

import host.Host;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.event.DialogEvent;

import org.junit.Before;
import org.junit.Test;

public class PerfDocumentAdministrationBeanTest {
    private PerfDocumentAdministrationBean bean;

    @Before
    public void start() {
        EvalData.start(900L, "EvalStepTaskVO: EvalStepId=1; EvaluationId=300; StepCode=WSEVAL; DueDate=2026-11-01; NewDueDate=2099-01-15\n" +
                             "HrDocumentAdministrationVO: EvaluationId=300; WorkerName=Pat Lee\n");
        bean = (PerfDocumentAdministrationBean)Host.bean("PerfDocumentAdministrationBean");
        RichPopup done = new RichPopup();
        done.setId("done");
        bean.setConfirmationPopup(done);
        bean.setFindByQueryResultTable(EvalData.table("HrDocumentAdministrationVO", 0));
        Host.set("pageFlowScope.pAdminRole", "HR");
    }

    @Test
    public void hrChangesTheDueDatesAndTheSelectionIsCleared() {
        Host.set("pageFlowScope.pTaskCode", "CHANGE");
        bean.invokeAction(new DialogEvent(new UIInput(), DialogEvent.Outcome.ok));

        assertEquals(java.sql.Date.valueOf("2099-01-15"), Host.viewObject("EvalStepTaskVO").first().getAttribute("DueDate"));
        assertEquals("[done]", Host.eval("sessionScope.shownPopups").toString());
        assertEquals(0, bean.getFindByQueryResultTable().getSelectedRowKeys().size());
    }

    @Test
    public void onlyADocumentWhoseOnlyStepIsParticipantFeedbackHasItsLinkDisabled() {
        EvalData.load("EvalStepVO: EvaluationId=301; StepCode=MNG_PCPN_FEEDBACK\n");
        Host.set("requestScope.row", java.util.Collections.singletonMap("EvaluationId", 301L));
        assertEquals(true, bean.getdisableLink());
        Host.set("requestScope.row", java.util.Collections.singletonMap("EvaluationId", 300L));
        assertEquals(false, bean.getdisableLink());
    }
}
