/*
 * Checks that an HR transfer of performance documents, run through the host bean registry on the
 * shared admin test data, writes the chosen assignment's manager onto the document and commits
 * once.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import static org.junit.Assert.assertEquals;

import javax.faces.component.UIInput;
import javax.faces.event.ActionEvent;

import host.Host;

import oracle.jbo.Row;

import org.junit.Test;

public class HrTransferDocumentBeanTest {

    @Test
    public void theDocumentsMoveToTheManagerOfTheChosenAssignment() throws Exception {
        HrAdminTestData.start();
        HrTransferDocumentBean bean = (HrTransferDocumentBean)Host.bean("HrTransferDocumentBean");
        bean.initTransferDocuments();
        // After init the exclude list holds id 11 followed by a space, and the expected string
        // keeps that trailing space.
        assertEquals("11 ", Host.eval("pageFlowScope.pManagerExcludeList"));

        Host.set("pageFlowScope.managerAssignmentId", HrAdminTestData.set("122"));
        Host.set("pageFlowScope.pEvaluationIdList", HrAdminTestData.set(101L));
        bean.handleSubmitTransferPD(new ActionEvent(new UIInput()));

        Row doc = Host.viewObject("HrDocumentAdministrationVO").first();
        // The manager id, manager name and assignment 122 on the first document row all come from
        // the chosen assignment.
        assertEquals(22L, doc.getAttribute("ManagerId"));
        assertEquals("Zoe Park", doc.getAttribute("ManagerName"));
        assertEquals(122L, doc.getAttribute("ManagerAssignmentId"));
        assertEquals(1, Host.db().getCommits());
    }
}
