/*
 * Tests the create check-in bean for worker 10 and assignment 11: the review periods it offers and
 * its refusal to save a name that another check-in of template 7 already uses.
 */
package oracle.apps.hcm.performance.documents.checkInUi.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.faces.model.SelectItem;

import host.Host;

import org.junit.Test;

public class CreateCheckInDocumentBeanTest {
    @Test
    public void theReviewPeriodsOfTheAssignmentAreOfferedAndTheCurrentOneChosen() {
        CheckInData.start(20L, "", "");
        Host.set("pageFlowScope.pWorkerId", 10L);
        Host.set("pageFlowScope.pWorkerAssignmentId", 11L);
        ((CreateCheckInDocumentBean)Host.bean("CreateCheckInDocumentBean")).initReviewPeriod();
        List<SelectItem> periods = (List<SelectItem>)Host.eval("pageFlowScope.pReviewPeriodList");
        // Periods 5 and 4 both belong to assignment 11. Period 5 is listed first and is chosen as
        // the current one.
        assertEquals(2, periods.size());
        assertEquals("FY2026", periods.get(0).getLabel());
        assertEquals(5L, Host.eval("pageFlowScope.pSelectedReviewPeriodId"));
    }

    @Test
    public void aNameAnotherCheckInOfTheTemplateHasIsNotSaved() {
        CheckInData.start(20L, "", "");
        Host.set("pageFlowScope.pWorkerId", 10L);
        Host.set("pageFlowScope.pWorkerAssignmentId", 11L);
        Host.set("bindings.CheckInTemplateId.inputValue", 7L);
        Host.set("bindings.WorkerPersonId.inputValue", 10L);
        Host.set("bindings.WorkerAssignmentId.inputValue", 11L);
        // The bound meeting id is 2, so the name clash is with check-in 1 and not with the row
        // being saved.
        Host.set("bindings.CheckInMeetingId.inputValue", 2L);
        // The case differs from the existing name Q1 check-in, so the duplicate check must ignore
        // case.
        Host.set("bindings.DocumentName.inputValue", "q1 CHECK-IN");
        CreateCheckInDocumentBean bean = (CreateCheckInDocumentBean)Host.bean("CreateCheckInDocumentBean");
        Host.set("pageFlowScope.pParentFlow", "MANAGER_HOME");
        // The popup the bean uses for a duplicate name has to be set before saving.
        bean.setDuplicateCheckInMeetingNameError(new oracle.adf.view.rich.component.rich.RichPopup());
        bean.initReviewPeriod();
        bean.handleSaveActionListener(null);
        assertTrue(bean.getDuplicateErrorMsg().contains("HRA_DUP_CHKIN_DOC"));
        // No commit shows that the save was stopped.
        assertEquals(0, Host.db().getCommits());
    }
}
