/*
 * Checks that sharing set goals as a manager records one notification for evaluation 300 and
 * commits exactly once.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import host.Host;
import oracle.adf.view.rich.component.rich.input.RichInputText;

import org.junit.Test;

public class ShareSetGoalBeanTest {
    /**
     * The MANAGER role code in pageFlowScope leads to the notification code
     * HRA_MGR_SHR_SET_GOAL_TASK_NTF. The text of the component passed to setCommentsText is copied
     * into CommentText. A null event is enough for shareGoalSaveAndClose.
     */
    @Test
    public void sharingSetGoalsNotifiesTheWorkerWithTheCommentsAndCommits() {
        DocUiData.start(200L, "");
        Host.set("pageFlowScope.pRoleTypeCode", "MANAGER");
        ShareSetGoalBean bean = (ShareSetGoalBean)Host.bean("ShareSetGoalBean");
        RichInputText comments = new RichInputText();
        comments.setValue("Please review");
        bean.setCommentsText(comments);

        bean.shareGoalSaveAndClose(null);

        Map<String, Object> sent = Host.db().table("NotificationVO").get(0);
        assertEquals("HRA_MGR_SHR_SET_GOAL_TASK_NTF", sent.get("NotificationCode"));
        assertEquals("Please review", sent.get("CommentText"));
        assertEquals(300L, sent.get("EvaluationId"));
        assertEquals(1, Host.db().getCommits());
    }
}
