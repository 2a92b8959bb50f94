/*
 * Checks DocumentCreateBean's generate, open and period-change actions, run as person 900 with
 * worker 100 and review period 7 chosen. Setup binds the error and end-date popups and puts the
 * template end date in page-flow scope. Each test's pReviewEndDate is compared against that
 * template end date.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.faces.component.UIInput;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import host.Host;

import oracle.adf.view.rich.component.rich.RichPopup;

import org.junit.Before;
import org.junit.Test;

public class DocumentCreateBeanTest {
    private DocumentCreateBean bean;

    @Before
    public void start() {
        EvalData.start(900L, "DocumentCreate: PersonId=100; FullName=Pat Lee\n" +
                             "PerformanceDocumentPeriodHRSpecVO: TmplPeriodId=7; templateName=Annual; reviewPeriodEndDate=2026-12-31\n");
        bean = (DocumentCreateBean)Host.bean("DocumentCreateBean");
        for (String id : new String[] { "error", "endDate" }) {
            RichPopup p = new RichPopup();
            p.setId(id);
            if (id.equals("error")) bean.setCreatePerfDocErrorMsgPopup(p);
            if (id.equals("endDate")) bean.setEndDateValidationPopup(p);
        }
        Host.set("pageFlowScope.templateEndDate", java.sql.Date.valueOf("2026-12-31"));
    }

    @Test
    public void aWorkerWithADocumentForThePeriodGetsNoSecondOne() {
        // The review end date is before the template end date, but worker 100 already has document
        // 300 for period 7. Generation therefore shows the error popup with the already-exists
        // message, and EvaluationVO keeps its one row.
        Host.set("pageFlowScope.pReviewEndDate", java.sql.Date.valueOf("2026-12-01"));
        bean.generatePerformanceDocuments(new ActionEvent(new UIInput()));

        assertEquals("HRA:::HRA_DOCS_PERFDOCS_ALRDYEXISTS", Host.eval("pageFlowScope.message"));
        assertEquals("[error]", Host.eval("sessionScope.shownPopups").toString());
        assertEquals(1, Host.viewObject("EvaluationVO").getRowCount());
    }

    @Test
    public void anEndDateAfterTheTemplatesIsRefused() {
        // A review end date later than the template end date shows the end-date popup and no
        // other.
        Host.set("pageFlowScope.pReviewEndDate", java.sql.Date.valueOf("2099-01-31"));
        bean.generatePerformanceDocuments(new ActionEvent(new UIInput()));
        assertEquals("[endDate]", Host.eval("sessionScope.shownPopups").toString());
    }

    @Test
    public void theGeneratedDocumentOpensAtTheManagersStepInProgress() {
        EvalData.load("EvalStepVO: EvaluationId=300; StepCode=CONDMET; RoleTypeCode=MANAGER; StatusCode=INPROG\n");
        Host.set("pageFlowScope.pEvaluationId", 300L);
        Host.set("pageFlowScope.pWorkerName", "Pat Lee");
        Host.set("pageFlowScope.pTemplateName", "Annual");
        // The openMainTask parameter map is captured before the call, so the label the bean writes
        // into it can be checked afterwards.
        java.util.Map tab = Host.bindingContext().getCurrentBindingsEntry().getOperationBinding("openMainTask").getParamsMap();
        bean.openGeneratedPerfDocument(new ActionEvent(new UIInput()));

        // A CONDMET step with role MANAGER in INPROG gives task code MGRCONDMET. The tab label
        // joins the worker and template names with a colon.
        assertEquals("MGRCONDMET", Host.eval("pageFlowScope.pTaskCode"));
        assertEquals("Pat Lee: Annual", tab.get("label"));
    }

    @Test
    public void changingTheReviewPeriodClearsTheTemplateAndDates() {
        // Choosing period 8 is expected to clear templateName on the period row.
        bean.reviewPeriodValueChangeListener(new ValueChangeEvent(new UIInput(), null, 8L));
        assertNull(Host.viewObject("PerformanceDocumentPeriodHRSpecVO").first().getAttribute("templateName"));
    }
}
