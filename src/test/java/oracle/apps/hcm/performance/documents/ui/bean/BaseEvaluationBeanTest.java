/*
 * Checks BaseEvaluationBean.initEvaluationFlow on document 300 from EvalData. The flow returns
 * continue or exit and fills page-flow values for title, role, step name, manager participant id,
 * read-only state and settings.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import host.Host;

import org.junit.Test;

public class BaseEvaluationBeanTest {
    @Test
    public void theWorkerOpensHisSelfEvaluationWithItsTitleAndRole() {
        EvalData.start(100L, "EvalSettingVO: EvaluationId=300; Name=pShowKudosRegion; Value=true\n");
        // The evaluation id is given here as a String, while the other tests use a Long, so the
        // bean is expected to accept both.
        Host.set("pageFlowScope.pEvaluationId", "300");
        BaseEvaluationBean bean = (BaseEvaluationBean)Host.bean("BaseEvaluationBean");

        assertEquals("continue", bean.initEvaluationFlow("WSEVAL"));
        assertEquals("Pat Lee: Annual Review - FY26", Host.eval("pageFlowScope.pTitle"));
        assertEquals("WORKER", Host.eval("pageFlowScope.pRoleTypeCode"));
        assertEquals("Self-Evaluation", Host.eval("pageFlowScope.pStepName"));
        // 502 is the MANAGER participant row of document 300.
        assertEquals(502L, Host.eval("pageFlowScope.pMgrEvalPcpnId"));
        assertEquals(false, Host.eval("pageFlowScope.pReadOnly"));
        assertEquals(true, Host.eval("pageFlowScope.pShowKudosRegion"));
    }

    @Test
    public void aPersonOutsideTheDocumentIsSentAway() {
        // Person 999 is neither worker nor manager of document 300, so the flow returns exit and
        // sets no title.
        EvalData.start(999L, "");
        Host.set("pageFlowScope.pEvaluationId", 300L);

        assertEquals("exit", ((BaseEvaluationBean)Host.bean("BaseEvaluationBean")).initEvaluationFlow("WSEVAL"));
        assertNull(Host.eval("pageFlowScope.pTitle"));
    }

    @Test
    public void hrOpensTheDocumentReadOnly() {
        EvalData.start(100L, "");
        Host.set("pageFlowScope.pEvaluationId", 300L);
        // With pInvokedFromHR set to TRUE, the document is expected to open read-only even for
        // worker 100.
        Host.set("pageFlowScope.pInvokedFromHR", "TRUE");

        ((BaseEvaluationBean)Host.bean("BaseEvaluationBean")).initEvaluationFlow("WSEVAL");
        assertEquals(true, Host.eval("pageFlowScope.pReadOnly"));
    }
}
