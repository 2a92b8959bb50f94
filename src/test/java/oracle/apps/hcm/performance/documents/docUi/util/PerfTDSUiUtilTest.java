/*
 * Checks the rules context that PerfTDSUiUtil leaves in sessionScope for a performance document
 * template.
 */
package oracle.apps.hcm.performance.documents.docUi.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Map;

import host.Host;

import org.junit.Test;

public class PerfTDSUiUtilTest {
    /**
     * The management rules are set first. setPerformanceDocumentRules(7) then stores a FlowContext
     * of PerformanceDocumentRuleSetId, the comma-separated userRoles split in order into a list,
     * and the template id as the one-item string list ["7"].
     */
    @Test
    public void documentRulesTakeTheUserRolesAndTheTemplate() {
        Host.start();
        Host.set("sessionScope.userRoles", "HR_SPECIALIST,LINE_MANAGER");
        PerfTDSUiUtil util = (PerfTDSUiUtil)Host.bean("PerfTDSUiUtil");
        util.setPerformanceManagementRules();

        util.setPerformanceDocumentRules(7L);

        Map context = (Map)Host.eval("sessionScope.RulesConfigContext");
        assertEquals("PerformanceDocumentRuleSetId", context.get("FlowContext"));
        assertEquals(Arrays.asList("HR_SPECIALIST", "LINE_MANAGER"), context.get("ROLE"));
        assertEquals(Arrays.asList("7"), context.get("PERFORMANCE_DOCUMENT_TEMPLATE"));
    }
}
