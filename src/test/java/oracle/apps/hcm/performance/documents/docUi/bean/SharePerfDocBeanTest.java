/*
 * Checks the two share-page actions of SharePerfDocBean. Each test seeds rows through
 * DocUiData.start and sets pEvaluationId 300, then reads the results back from Host's tables and
 * the faces messages.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.Host;

import org.junit.Test;

public class SharePerfDocBeanTest {
    /**
     * One in-progress approval row is seeded for evaluation 300, and AutoApprovalFlag is set on
     * the first EvaluationVO row. Sharing must therefore return "shared", set that row's
     * SharedFlag to Y and move the approval row's StatusCode from INPROG to APPROVED.
     */
    @Test
    public void sharingMarksTheDocumentSharedAndRunsItsAutoApprovals() {
        DocUiData.start(200L, "EvalApprovalVO: EvalApprovalId=1; EvaluationId=300; StatusCode=INPROG\n");
        Host.set("pageFlowScope.pEvaluationId", 300L);
        Host.db().table("EvaluationVO").get(0).put("AutoApprovalFlag", "Y");
        SharePerfDocBean bean = (SharePerfDocBean)Host.bean("SharePerfDocBean");

        assertEquals("shared", bean.shareDocumentWithoutNotification());

        assertEquals("Y", Host.db().table("EvaluationVO").get(0).get("SharedFlag"));
        assertEquals("APPROVED", Host.db().table("EvalApprovalVO").get(0).get("StatusCode"));
    }

    /**
     * No extra rows are seeded, so nothing marks the document shared. The action still returns
     * "acknowledged", but it queues a faces message whose detail holds HRA_DOC_NOT_SHARED, and
     * AcknowledgedFlag stays null.
     */
    @Test
    public void acknowledgingAnUnsharedDocumentShowsTheErrorAndKeepsIt() {
        DocUiData.start(100L, "");
        Host.set("pageFlowScope.pEvaluationId", 300L);
        SharePerfDocBean bean = (SharePerfDocBean)Host.bean("SharePerfDocBean");

        assertEquals("acknowledged", bean.ackDocumentWithoutNotification());

        assertTrue(javax.faces.context.FacesContext.getCurrentInstance().getMessages().next().getDetail()
                   .contains("HRA_DOC_NOT_SHARED"));
        assertEquals(null, Host.db().table("EvaluationVO").get(0).get("AcknowledgedFlag"));
    }
}
