/*
 * Checks PerfUtil.hasInterimFeedback against a single interim feedback row.
 */
package oracle.apps.hcm.performance.documents.docUi.util;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.StringReader;

import host.Host;

import org.junit.Test;

public class PerfUtilTest {
    /**
     * The only row is MANAGER-role feedback on item 11. A WORKER finds it for item 11, finds none
     * for item 12, and a PARTICIPANT gets false even for item 11.
     */
    @Test
    public void interimFeedbackIsFoundForTheItemButNotShownToAPlainParticipant() throws Exception {
        Host.start();
        Host.load(new BufferedReader(new StringReader(
            "InterimFeedbackVO: InterimFeedbackId=1; EvalItemId=11; RoleTypeCode=MANAGER\n")));

        assertEquals(true, PerfUtil.hasInterimFeedback(11L, "GOAL", "WORKER"));
        assertEquals(false, PerfUtil.hasInterimFeedback(12L, "GOAL", "WORKER"));
        assertEquals(false, PerfUtil.hasInterimFeedback(11L, "GOAL", "PARTICIPANT"));
    }
}
