/*
 * Tests the HR document eligibility bean over two eligibility results in review period 7, with
 * worker 11 on assignment 111 as the page's person. Init must narrow the results to that worker
 * and pick period 7. Both save actions must store the new flag.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.StringReader;

import javax.faces.component.UIInput;
import javax.faces.event.ActionEvent;

import host.Host;

import oracle.jbo.ViewObject;

import org.junit.Before;
import org.junit.Test;

public class HrDocumentEligibilityBeanTest {
    private HrDocumentEligibilityBean bean;

    @Before
    public void start() throws Exception {
        HrAdminTestData.start();
        // Result 900 belongs to the page's worker and starts as not eligible. Result 901 belongs
        // to another worker and must be filtered out.
        Host.load(new BufferedReader(new StringReader(
            "WorkerEligibilityAdminVO: EligRsltId=900; PersonId=11; AssignmentId=111; ReviewPeriodId=7; EligFlag=N\n" +
            "WorkerEligibilityAdminVO: EligRsltId=901; PersonId=12; AssignmentId=112; ReviewPeriodId=7; EligFlag=Y\n")));
        Host.set("pageFlowScope.pPersonId", 11L);
        Host.set("pageFlowScope.pAssignmentId", 111L);
        bean = (HrDocumentEligibilityBean)Host.bean("HrDocumentEligibilityBean");
    }

    @Test
    public void theCurrentReviewPeriodShowsTheWorkersEligibility() {
        bean.initHrDocumentEligibility();
        assertEquals(7L, Host.eval("pageFlowScope.pSelectedReviewPeriodId"));
        // The selected period is held as a single id, while the review period parameter takes the
        // form HrAdminTestData.set builds from it.
        assertEquals(HrAdminTestData.set(7L), Host.eval("pageFlowScope.pReviewPeriodId"));
        ViewObject results = HrAdminTestData.adminVO("WorkerEligibilityAdminVO");
        assertEquals(1, results.getRowCount());
        assertEquals(900L, results.first().getAttribute("EligRsltId"));
    }

    @Test
    public void editingAResultSetsItsFlagFromTheChosenStatus() {
        // Edit mode on result 900 with status FORCED_ELIGIBLE is expected to turn its flag from N
        // to Y and commit once.
        Host.set("pageFlowScope.EligRsltId", 900L);
        Host.set("pageFlowScope.EditMode", "edit");
        Host.set("pageFlowScope.pSelectedLookupCode", "FORCED_ELIGIBLE");
        bean.saveAddEligibility(new ActionEvent(new UIInput()));
        assertEquals("Y", HrAdminTestData.adminVO("WorkerEligibilityAdminVO").first().getAttribute("EligFlag"));
        assertEquals(1, Host.db().getCommits());
    }

    @Test
    public void changingTheEligibilityOfARowSavesThatRow() {
        Host.set("bindings.EligObjId.inputValue", 40L);
        Host.set("bindings.EligRsltId.inputValue", 900L);
        // The bindings hold the row's current flag N. The save is expected to store the opposite,
        // Y, and to name the period in its message by the CustomaryName binding.
        Host.set("bindings.EligFlag.inputValue", "N");
        Host.set("bindings.ObjectVersionNumber.inputValue", 3L);
        Host.set("bindings.CustomaryName.attributeValue", "Review");
        Host.set("pageFlowScope.pSelectedReviewPeriodId", 7L);
        bean.saveChangeEligibility(new ActionEvent(new UIInput()));
        assertEquals("Y", HrAdminTestData.adminVO("WorkerEligibilityAdminVO").first().getAttribute("EligFlag"));
        assertEquals("Eligibility processed for Review.", Host.eval("pageFlowScope.popupProcessingMessage"));
    }
}
