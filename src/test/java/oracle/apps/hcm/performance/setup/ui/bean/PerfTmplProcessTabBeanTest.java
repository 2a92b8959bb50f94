/*
 * Tests the template process tab bean against the rows that SetupData loads. One test adds a
 * participant-feedback step to process flow 3 after the bean is obtained, then checks that both
 * the feedback flag and the matrix manager flag read true. The other test loads two manager-type
 * lookup rows, fires the tab's disclosure listener and reads the choice list it leaves in page
 * flow scope.
 */
package oracle.apps.hcm.performance.setup.ui.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.faces.model.SelectItem;

import host.Host;

import org.junit.Test;

public class PerfTmplProcessTabBeanTest {
    @Test
    public void theParticipantFeedbackStepsOfTheProcessFlowDecideTheMatrixManagerOptions() throws Exception {
        SetupData.start("");
        PerfTmplProcessTabBean bean = (PerfTmplProcessTabBean)Host.bean("PerfTmplProcessTabBean");
        // Process flow 3 starts with only the WSEVAL and MGREVAL steps, so no participant-feedback
        // step exists yet.
        assertFalse(bean.getManagePcpnFdbkExists());
        // The step is loaded after the bean was obtained, so the getter reflects rows added later,
        // not rows present when the bean was made.
        Host.load(new java.io.BufferedReader(new java.io.StringReader(
            "ProcessFlowStepVO: StepId=43; ProcessFlowId=3; TaskCode=MNG_PCPN_FEEDBACK\n")));
        assertTrue(bean.getManagePcpnFdbkExists());
        assertTrue(bean.getMatrixManagerRoleExists());
    }

    @Test
    public void theManagerTypesOfferedAreTheLookupsOfManagerType() {
        SetupData.start("ManagerTypeLookupVO: LookupCode=LINE_MANAGER; Meaning=Line manager\n" +
                        "ManagerTypeLookupVO: LookupCode=PROJECT_MANAGER; Meaning=Project manager\n");
        ((PerfTmplProcessTabBean)Host.bean("PerfTmplProcessTabBean")).processTabDisclosureListener(null);
        // The listener ran with a null event, and the manager-type choices it built are read back
        // from page flow scope.
        List<SelectItem> types = (List<SelectItem>)Host.eval("pageFlowScope.pManagerTypeList");
        assertEquals(2, types.size());
        // Index 1 is the second lookup loaded, so the list keeps load order and maps LookupCode to
        // value and Meaning to label.
        assertEquals("PROJECT_MANAGER", types.get(1).getValue());
        assertEquals("Project manager", types.get(1).getLabel());
    }
}
