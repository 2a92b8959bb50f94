/*
 * Tests the PerfUtil helpers. hasInterimFeedback matches on both the item and the role. EL flags
 * are read as booleans. truncateString cuts text and adds an ellipsis, and evaluateStringEL gives
 * an empty string for an unset value.
 */
package oracle.apps.hcm.performance.documents.ui.util;

import static org.junit.Assert.assertEquals;

import host.Host;

import oracle.apps.hcm.performance.documents.ui.bean.EvalData;

import org.junit.Test;

public class PerfUtilTest {
    @Test
    public void interimFeedbackIsFoundForTheItemButNotShownToANonMatrixParticipant() {
        EvalData.start(400L, "InterimFeedbackVO: InterimFeedbackId=1; EvalItemId=61; RoleTypeCode=MANAGER\n");

        assertEquals(true, PerfUtil.hasInterimFeedback(61L, "REG", "WORKER"));
        assertEquals(false, PerfUtil.hasInterimFeedback(62L, "REG", "WORKER"));
        // Item 61 does have feedback, but the PARTICIPANT role is not shown it.
        assertEquals(false, PerfUtil.hasInterimFeedback(61L, "REG", "PARTICIPANT"));
    }

    @Test
    public void flagsReadAsBooleansAndLongTextIsCut() {
        Host.start();
        Host.set("pageFlowScope.f", "y");
        // A lower-case y reads as true, while any other word, such as "maybe", reads as false.
        assertEquals(true, PerfUtil.toBoolean("#{pageFlowScope.f}"));
        Host.set("pageFlowScope.f", "maybe");
        assertEquals(false, PerfUtil.toBoolean("#{pageFlowScope.f}"));
        // Three characters are kept and "..." is added, with the result stored under the TRUNC
        // key.
        assertEquals("abc...", PerfUtil.truncateString("abcdef", 3).get("TRUNC"));
        assertEquals("", PerfUtil.evaluateStringEL("#{pageFlowScope.none}", true));
    }
}
