/*
 * Tests how HcmBIAnalysisIntegrationUtil builds pageFlowScope.biAdfPromptKeyValue. Each parameter
 * code under "HRG" maps to a quoted column, its values join with ";" after "=", and each parameter
 * becomes a single-quoted entry, with entries joined by ",". Removing a parameter's last value
 * drops its whole entry, and once none is left the prompt becomes null.
 */
package oracle.apps.hcm.talent.common.publicUi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import host.Host;

import org.junit.Before;
import org.junit.Test;

public class HcmBIAnalysisIntegrationUtilTest {
    /**
     * The column expected for code "Goal_Id"; WORKER below is the one expected for
     * "Goal_Worker_Id".
     */
    private static final String GOAL = "\"Performance Goals - Additional Attributes\".\"Goal Identifier\"";
    private static final String WORKER = "\"Worker\".\"Person ID\"";
    private HcmBIAnalysisIntegrationUtil util;

    @Before
    public void start() {
        Host.start();
        util = (HcmBIAnalysisIntegrationUtil)Host.bean("HcmBIAnalysisIntegrationUtil");
    }

    private static Object prompt() {
        return Host.eval("pageFlowScope.biAdfPromptKeyValue");
    }

    @Test
    public void aNewAnalysisReplacesThePlaceholderAndGathersTheValuesOfEachParameter() {
        // The placeholder is set first, and the expected prompt shows it replaced by the real
        // parameters.
        util.setBIAnalysisPlaceHolderParam();
        util.setBIAnalysisParam("HRG", "Goal_Id", "42");
        util.setBIAnalysisParam("HRG", "Goal_Worker_Id", "7");
        util.setBIAnalysisParam("HRG", "Goal_Id", "43");
        // A repeated 42 is not added again, and the values keep the order in which they were first
        // added: 42;43.
        util.setBIAnalysisParam("HRG", "Goal_Id", "42");
        assertEquals("'" + GOAL + "=42;43','" + WORKER + "=7'", prompt());
    }

    @Test
    public void removingValuesAndParametersKeepsTheRestWellFormed() {
        util.setBIAnalysisParam("HRG", "Goal_Id", "1");
        util.setBIAnalysisParam("HRG", "Goal_Id", "2");
        util.setBIAnalysisParam("HRG", "Goal_Id", "3");
        util.setBIAnalysisParam("HRG", "Goal_Worker_Id", "7");
        util.removeBIAnalysisParamValue("HRG", "Goal_Id", "2");
        assertEquals("'" + GOAL + "=1;3','" + WORKER + "=7'", prompt());
        util.removeBIAnalysisParamValue("HRG", "Goal_Id", "3");
        assertEquals("'" + GOAL + "=1','" + WORKER + "=7'", prompt());
        util.removeBIAnalysisParamValue("HRG", "Goal_Id", "1");
        // With Goal_Id's only value gone, its entry leaves with its separating comma.
        assertEquals("'" + WORKER + "=7'", prompt());
        util.removeBIAnalysisParam("HRG", "Goal_Worker_Id");
        // No parameter left gives null rather than an empty string.
        assertNull(prompt());
    }
}
