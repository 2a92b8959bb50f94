/*
 * Tests that getSectionTaskFlowStr maps a role and a section type to a task flow id and type, and
 * falls back to the dummy task flow for a pair such as HR with OS. Also checks that
 * pushParamsToPageFlowScope copies the entries of a map into page flow scope.
 */
package oracle.apps.hcm.performance.documents.ui.util;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import host.Host;

import org.junit.Test;

public class PerfTaskFlowUtilTest {
    @Test
    public void eachRoleAndSectionGetsItsTaskFlowAndOthersTheDummyOne() {
        assertEquals(PerfTaskFlowUtil.SECT_OVERALL_SUMMARY_TF_ID, PerfTaskFlowUtil.getSectionTaskFlowStr("MANAGER", "OS", null).get("TaskFlowId"));
        assertEquals("EVAL_ITEM_LIST_TF", PerfTaskFlowUtil.getSectionTaskFlowStr("WORKER", "GOAL", null).get("TaskFlowType"));
        assertEquals(PerfTaskFlowUtil.SECT_DUMMY_TF_ID, PerfTaskFlowUtil.getSectionTaskFlowStr("HR", "OS", null).get("TaskFlowId"));
    }

    @Test
    public void paramsArePushedToPageFlowScope() {
        Host.start();
        PerfTaskFlowUtil.pushParamsToPageFlowScope(Collections.<String, Object>singletonMap("pSectionTypeCode", "REG"));
        assertEquals("REG", Host.eval("pageFlowScope.pSectionTypeCode"));
    }
}
