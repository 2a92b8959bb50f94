package oracle.apps.hcm.performance.setup.ui.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import host.Host;

import org.junit.Test;

public class PerfTmplProcessTabBeanTest {
    @Test
    public void theParticipantFeedbackStepsOfTheProcessFlowDecideTheMatrixManagerOptions() throws Exception {
        SetupData.start("");
        PerfTmplProcessTabBean bean = (PerfTmplProcessTabBean)Host.bean("PerfTmplProcessTabBean");
        assertFalse(bean.getManagePcpnFdbkExists());
        Host.load(new java.io.BufferedReader(new java.io.StringReader(
            "ProcessFlowStepVO: StepId=43; ProcessFlowId=3; TaskCode=MNG_PCPN_FEEDBACK\n")));
        assertTrue(bean.getManagePcpnFdbkExists());
        assertTrue(bean.getMatrixManagerRoleExists());
    }
}
