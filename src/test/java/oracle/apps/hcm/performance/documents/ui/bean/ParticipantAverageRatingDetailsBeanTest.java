/*
 * Checks that getShowPcpnNameToEvaluator takes the participant-name flag of the current section
 * that matches pRoleTypeCode. WORKER reads WorkerViewPcpnNameFlag and MANAGER reads
 * ManagerViewPcpnNameFlag.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import static org.junit.Assert.assertEquals;

import host.Host;

import org.junit.Test;

public class ParticipantAverageRatingDetailsBeanTest {
    @Test
    public void theNameFlagComesFromTheCurrentSectionForTheRole() {
        EvalData.start(100L, "EvalSectionVO: EvalSectionId=42; EvaluationId=300; WorkerViewPcpnNameFlag=N; ManagerViewPcpnNameFlag=Y\n");
        Host.set("pageFlowScope.pRoleTypeCode", "WORKER");
        ParticipantAverageRatingDetailsBean bean =
            (ParticipantAverageRatingDetailsBean)Host.bean("ParticipantAverageRatingDetailsBean");

        assertEquals("N", bean.getShowPcpnNameToEvaluator());
        // The role changes on the same bean, so the getter must re-read it on each call rather
        // than keep its first answer.
        Host.set("pageFlowScope.pRoleTypeCode", "MANAGER");
        assertEquals("Y", bean.getShowPcpnNameToEvaluator());
    }
}
