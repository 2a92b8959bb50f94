/*
 * Tests WorkerEligibilityAdminBean for the person in pageFlowScope.PersonId. Launching opens the
 * change eligibility popup when that person has a ChangeEligibilityPeriodsVO row, and raises a
 * faces error when he does not. Saving marks the worker's evaluations in the chosen period as
 * processed and shows a confirmation. Setup loads one change row for person 100 and eligibility
 * period rows for persons 100 and 101, then wires a popup with id change.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.faces.component.UIInput;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import host.Host;

import oracle.adf.view.rich.component.rich.RichPopup;

import org.junit.Before;
import org.junit.Test;

public class WorkerEligibilityAdminBeanTest {
    private WorkerEligibilityAdminBean bean;

    @Before
    public void start() {
        EvalData.start(900L, "ChangeEligibilityPeriodsVO: PersonId=100; ReviewPeriodId=41\n" +
                             "EligibilityPeriodVO: PersonId=100; PeriodName=FY26\n" +
                             "EligibilityPeriodVO: PersonId=101; PeriodName=FY26\n");
        bean = (WorkerEligibilityAdminBean)Host.bean("WorkerEligibilityAdminBean");
        RichPopup p = new RichPopup();
        p.setId("change");
        bean.setChangeEligibilityPopup(p);
    }

    @Test
    public void theWorkersEligibilityPeriodsAreReadBeforeTheChangePopupOpens() {
        Host.set("pageFlowScope.PersonId", 100L);
        bean.launchChangeEligibilityPopup(new ActionEvent(new UIInput()));

        assertEquals("[change]", Host.eval("sessionScope.shownPopups").toString());
        // Opening the popup also sets taskFlowFlag to true.
        assertEquals(true, Host.eval("pageFlowScope.taskFlowFlag"));
        // Person 100's current change row exposes a detail rowset with exactly one row.
        assertEquals(1, ((oracle.jbo.RowSet)((oracle.apps.hcm.performance.documents.uiModel.view.ChangeEligibilityPeriodsVORowImpl)
                         Host.viewObject("ChangeEligibilityPeriods").getCurrentRow()).getChangeEligibilityPeriodsVO()).getRowCount());
    }

    @Test
    public void aWorkerWithoutPeriodsGetsAnErrorInstead() {
        // Person 101 has an EligibilityPeriodVO row but no change row, and he still gets the
        // HRA_NO_PERF_DOC_AVLBL error.
        Host.set("pageFlowScope.PersonId", 101L);
        bean.launchChangeEligibilityPopup(new ActionEvent(new UIInput()));
        assertTrue(FacesContext.getCurrentInstance().getMessages().next().getSummary().contains("HRA_NO_PERF_DOC_AVLBL"));
    }

    @Test
    public void processingTheWorkersEligibilityMarksHisDocumentsInTheRange() {
        // Evaluation 301 of worker 100 covers the whole of 2026 and starts with EligibleFlag N.
        EvalData.load("EvaluationVO: EvaluationId=301; WorkerId=100; PerfDocStartDate=2026-01-01; PerfDocEndDate=2026-12-31; EligibleFlag=N\n");
        Host.set("pageFlowScope.PersonId", 100L);
        oracle.adf.view.rich.component.rich.input.RichInputDate begin = new oracle.adf.view.rich.component.rich.input.RichInputDate();
        begin.setValue(java.sql.Date.valueOf("2026-06-01"));
        bean.setPeriodBeginDate(begin);
        // The begin date 2026-06-01 falls inside the document dates, and the end date is left
        // empty.
        bean.setPeriodEndDate(new oracle.adf.view.rich.component.rich.input.RichInputDate());
        RichPopup done = new RichPopup();
        done.setId("processed");
        bean.setProcessingMessagePopup(done);

        bean.saveWorkerEligibility(new ActionEvent(new UIInput()));
        assertEquals("Confirmation", Host.eval("pageFlowScope.popupType"));
        assertEquals("The worker eligibility was processed.", Host.eval("pageFlowScope.popupProcessingMessage"));
        // The loaded evaluation is the last EvaluationVO row, and saving sets its
        // EligibilityProcessedFlag to Y.
        assertEquals("Y", Host.viewObject("EvaluationVO").last().getAttribute("EligibilityProcessedFlag"));
    }
}
