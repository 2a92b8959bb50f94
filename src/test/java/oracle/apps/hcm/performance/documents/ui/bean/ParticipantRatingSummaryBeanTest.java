/*
 * Checks that getParticipantDetails writes two values into the page flow. One is whether the
 * evaluator may see participant roles, taken for a manager from ManagerViewPcpnRoleFlag of the
 * section named by pEvalSectionId. The other is the signed-in person's id.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import static org.junit.Assert.assertEquals;

import host.Host;

import org.junit.Test;

public class ParticipantRatingSummaryBeanTest {
    @Test
    public void theEvaluatorSeesParticipantRolesOnlyWhereTheSectionAllowsIt() {
        EvalData.start(200L, "EvalSectionVO: EvalSectionId=42; EvaluationId=300; ManagerViewPcpnRoleFlag=Y\n" +
                             "EvalSectionVO: EvalSectionId=43; EvaluationId=300\n");
        Host.set("pageFlowScope.pRoleTypeCode", "MANAGER");
        Host.set("pageFlowScope.pEvalSectionId", 42L);
        ParticipantRatingSummaryBean bean = (ParticipantRatingSummaryBean)Host.bean("ParticipantRatingSummaryBean");

        bean.getParticipantDetails();
        assertEquals("Y", Host.eval("pageFlowScope.pEvaluatorViewRole"));
        // The id 200 is the one passed to EvalData.start.
        assertEquals(200L, Host.eval("pageFlowScope.pLogInPersonId"));

        Host.set("pageFlowScope.pEvalSectionId", 43L);
        // Section 43 has no role flag, which comes out as N rather than null.
        bean.getParticipantDetails();
        assertEquals("N", Host.eval("pageFlowScope.pEvaluatorViewRole"));
    }
}
