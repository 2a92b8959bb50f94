/*
 * Covers document creation for workers chosen in the create search, handed over as rows in
 * pageFlowScope.pSelectedEmployee. Init fills the review period name and template period from the
 * worker listed first. Submit creates documents, using the description set on the bean, and builds
 * a confirmation message naming the workers who got none. The last test reverses the worker order
 * and expects the person LOV flag to be false.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.Arrays;

import javax.faces.component.UIInput;
import javax.faces.event.ActionEvent;

import host.Host;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;

import org.junit.Test;

public class HrDocumentCreateBeanTest {

    @Test
    public void documentsAreCreatedForWorkersWithoutOneAndTheOthersAreReported() throws Exception {
        HrAdminTestData.start();
        ViewObject workers = Host.viewObject("HrDocumentCreateSearchVO");
        // Ed Fox (person 13) has no document yet, while Ann Lee (person 11) already owns document
        // 101.
        Host.set("pageFlowScope.pSelectedEmployee", Arrays.asList(workers.first(), workers.last()));
        HrDocumentCreateBean bean = (HrDocumentCreateBean)Host.bean("HrDocumentCreateBean");
        bean.initHrDocumentCreate();
        // Both values come from Ed Fox's row, which carries review period 7 and template period
        // 300.
        assertEquals("FY2026", Host.eval("pageFlowScope.ReviewPeriodName"));
        assertEquals(300L, Host.eval("pageFlowScope.pTmplPeriodId"));

        bean.setDescription("Annual");
        bean.setDocCreateConfirmationPopup(new RichPopup());
        bean.handleSubmitCreatePD(new ActionEvent(new UIInput()));

        ViewObject docs = Host.viewObject("HrDocumentAdministrationVO");
        // The view object is requeried before counting, so rows inserted by the submit are read.
        docs.executeQuery();
        assertEquals(3, docs.getRowCount());
        Row created = docs.last();
        // The new document is the last row and has id 103, for worker 13 under manager 21.
        assertEquals(103L, created.getAttribute("EvaluationId"));
        assertEquals(13L, created.getAttribute("WorkerId"));
        assertEquals(21L, created.getAttribute("ManagerId"));
        assertEquals("Annual", created.getAttribute("Name"));
        // Ann Lee, who already has document 101, is named in the message.
        assertTrue(((String)Host.eval("pageFlowScope.docCreateConfirmationMsg")).contains("Ann Lee"));
    }

    @Test
    public void everyWorkerFailingForOneReasonIsCountedAndNamed() throws Exception {
        HrAdminTestData.start();
        // Workers 14 and 15 carry only a person id and a name, without assignment, manager or
        // template period values.
        Host.load(new BufferedReader(new StringReader("HrDocumentCreateSearchVO: PersonId=14; WorkerName=Cy Diaz\n" +
                                                      "HrDocumentCreateSearchVO: PersonId=15; WorkerName=Di Eng\n")));
        ViewObject workers = Host.viewObject("HrDocumentCreateSearchVO");
        workers.executeQuery();
        // All four search rows are selected after the query, so the two new workers are included.
        Host.set("pageFlowScope.pSelectedEmployee", Arrays.asList(workers.getAllRowsInRange()));
        // The template period is set directly, because init is not called in this test.
        Host.set("pageFlowScope.pTmplPeriodId", 300L);
        HrDocumentCreateBean bean = (HrDocumentCreateBean)Host.bean("HrDocumentCreateBean");
        bean.setDocCreateConfirmationPopup(new RichPopup());

        bean.handleSubmitCreatePD(new ActionEvent(new UIInput()));

        String message = (String)Host.eval("pageFlowScope.docCreateConfirmationMsg");
        // The message reports DOC_NUM=1 and names Ann Lee, Cy Diaz and Di Eng. So only Ed Fox got
        // a document, and each failing worker is named.
        assertTrue(message, message.contains("DOC_NUM=1") && message.contains("Ann Lee") &&
                   message.contains("Cy Diaz") && message.contains("Di Eng"));
    }

    @Test
    public void aFirstWorkerWithoutSupervisorTurnsThePersonLovOff() throws Exception {
        HrAdminTestData.start();
        ViewObject workers = Host.viewObject("HrDocumentCreateSearchVO");
        // Reversing the order makes Ann Lee the first worker; her row has no ManagerAssignmentId
        // and no ReviewPeriodId.
        Host.set("pageFlowScope.pSelectedEmployee", Arrays.asList(workers.last(), workers.first()));
        ((HrDocumentCreateBean)Host.bean("HrDocumentCreateBean")).initHrDocumentCreate();
        assertEquals(false, Host.eval("pageFlowScope.pEnablePersonClientLov"));
    }
}
