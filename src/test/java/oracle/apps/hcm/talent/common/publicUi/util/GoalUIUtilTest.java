/*
 * Tests GoalUIUtil's static page decisions against a fresh Host run for each test.
 * showPageReadOnly takes a UI context, an edit mode and goal values, and also reads the
 * ApprovalStatusCode binding. When it decides, it may write "Y" or "N" to
 * pageFlowScope.pShowPageReadOnly or leave that flag alone. The button checks read page-flow
 * variables, bindings and the GoalVO row loaded through EvalData, and the URL test drives the
 * library-goal search string.
 */
package oracle.apps.hcm.talent.common.publicUi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import host.Host;

import oracle.apps.hcm.performance.documents.ui.bean.EvalData;

import org.junit.Before;
import org.junit.Test;

public class GoalUIUtilTest {
    @Before
    public void start() {
        Host.start();
    }

    private static Object readOnlyFlag() {
        return Host.eval("pageFlowScope.pShowPageReadOnly");
    }

    @Test
    public void aCompletedGoalIsReadOnlyUnlessItsOwnersMayAlwaysEditIt() {
        Host.set("bindings.ApprovalStatusCode.inputValue", "APPROVED");
        assertTrue(GoalUIUtil.showPageReadOnly("WorkerUI", "UPDATE_GOAL", null, "COMPLETED", "N", "REOPEN"));
        assertEquals("Y", readOnlyFlag());
        // The flag is cleared so the next lines can show that an editable answer here writes no
        // flag at all.
        Host.set("pageFlowScope.pShowPageReadOnly", null);
        assertFalse(GoalUIUtil.showPageReadOnly("ManagerUI", "UPDATE_GOAL", null, "COMPLETED", "N", "ALWAYS"));
        assertNull(readOnlyFlag());
        // Same status and sixth argument "ALWAYS" as the line before, but in HrUI the page is
        // expected to be read-only, so that option made only the ManagerUI case editable.
        assertTrue(GoalUIUtil.showPageReadOnly("HrUI", "UPDATE_GOAL", null, "COMPLETED", "N", "ALWAYS"));
    }

    @Test
    public void approvalDraftsAndCancellationDecideBeforeTheStatus() {
        Host.set("bindings.ApprovalStatusCode.inputValue", "APPROVED");
        // An IN_PROGRESS goal is read-only here because the fifth argument is "Y" while the
        // approval status is APPROVED.
        assertTrue(GoalUIUtil.showPageReadOnly("WorkerUI", "UPDATE_GOAL", null, "IN_PROGRESS", "Y", "ALWAYS"));
        Host.set("pageFlowScope.pShowPageReadOnly", null);
        // Only the edit mode differs from the line before, and PENDING_GOAL gives an editable page
        // without setting the flag.
        assertFalse(GoalUIUtil.showPageReadOnly("WorkerUI", "PENDING_GOAL", null, "IN_PROGRESS", "Y", "ALWAYS"));
        assertNull(readOnlyFlag());
        Host.set("bindings.ApprovalStatusCode.inputValue", "DRAFT");
        // With a DRAFT approval status even a COMPLETED goal is editable, and this time the flag
        // is set to "N".
        assertFalse(GoalUIUtil.showPageReadOnly("HrUI", "UPDATE_GOAL", null, "COMPLETED", "Y", "ALWAYS"));
        assertEquals("N", readOnlyFlag());
        // CANCEL status gives read-only even under DRAFT and "ALWAYS", so cancellation wins over
        // the draft case.
        assertTrue(GoalUIUtil.showPageReadOnly("WorkerUI", "UPDATE_GOAL", null, "CANCEL", "N", "ALWAYS"));
        assertEquals("Y", readOnlyFlag());
    }

    @Test
    public void aCompletedGoalOffersReopenAndAnActiveOneUnderKeyChangeApprovalSubmit() {
        // Eval item 41 refers to goal 61, which starts as COMPLETED, and that is the state the
        // reopen check reads.
        EvalData.load("EvalItemVO: EvalItemId=41; ReferenceItemId=61\nGoalVO: GoalId=61; StatusCode=COMPLETED\n");
        Host.set("pageFlowScope.pGoalUIContext", "WorkerUI");
        Host.set("pageFlowScope.pGoalProfiles", java.util.Collections.singletonMap("HRG_COMPLETED_GOAL_EDIT_OPTIONS", "REOPEN"));
        assertTrue(GoalUIUtil.showReopenButton());

        // The same row is changed in place, and the profiles map is replaced as a whole, so the
        // REOPEN option no longer applies.
        Host.viewObject("GoalVO").first().setAttribute("StatusCode", "IN_PROGRESS");
        Host.set("pageFlowScope.pGoalProfiles", java.util.Collections.singletonMap("HRG_KEY_ATTR_CHG_REQ_APPR", "Y"));
        Host.set("pageFlowScope.pGoalEditMode", "UPDATE_GOAL");
        // Login and worker person are the same id, 100.
        Host.set("pageFlowScope.pLoginPersonId", 100L);
        Host.set("pageFlowScope.pWorkerPersonId", 100L);
        Host.set("bindings.GoalTypeCode.inputValue", "PERFORMANCE");
        Host.set("bindings.GoalVersionTypeCode.inputValue", "ACTIVE");
        assertTrue(GoalUIUtil.showSubmitButton());
    }

    @Test
    public void theLibraryGoalSearchAddsDepartmentAndJobFamilyWithMinusOneForNone() {
        String url = "/resources/latest/libraryGoalsLOV?onlyData=true&finder=findByWord;GoalTypeFlag=HR_DEV_GOAL";
        // An empty search map gives just the base URL, with no business unit, department or job
        // family terms.
        assertEquals(url, GoalUIUtil.getDevLibGoalDataURLForPoolsUI(new HashMap<String, Object>()));
        Map<String, Object> search = new HashMap<String, Object>();
        search.put("BusinessUnitId", 5L);
        search.put("JobFamilyId", 9L);
        // Given 5 and 9 but no DepartmentId, the department term is written as -1 between the two
        // given ones.
        assertEquals(url + ",GoalBusinessUnitId=5,GoalDepartmentId=-1,GoalJobFamilyId=9",
                     GoalUIUtil.getDevLibGoalDataURLForPoolsUI(search));
        // Non-String items are joined by their text, so the Integer 2 appears as "2".
        assertEquals("A, 2, C", GoalUIUtil.getCommaSeparatedValueFromList(Arrays.<Object>asList("A", 2, "C")));
    }
}
