/*
 * Checks that initialising interim feedback for an item turns on the page setting for each role
 * that left feedback on that item.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import host.Host;

import org.junit.Test;

public class ItemDetailBeanTest {
    @Test
    public void theItemsInterimFeedbackShowsWhichRolesGaveIt() {
        DocUiData.start(100L, "InterimFeedbackVO: InterimFeedbackId=1; EvalItemId=11; RoleTypeCode=MANAGER\n" +
                              "InterimFeedbackVO: InterimFeedbackId=2; EvalItemId=12; RoleTypeCode=WORKER\n");

        ((ItemDetailBean)Host.bean("ItemDetailBean")).initInterimFeedback(11L, "GOAL", "WORKER");

        Map settings = (Map)Host.eval("pageFlowScope.pPageSettings");
        // Only the row with EvalItemId 11 counts, so the manager flag is true; the WORKER row
        // belongs to item 12 and leaves the worker flag false.
        assertEquals(true, settings.get("pShowInterimMgrCmtsAndRtgs"));
        assertEquals(false, settings.get("pShowInterimEmpCmtsAndRtgs"));
    }
}
