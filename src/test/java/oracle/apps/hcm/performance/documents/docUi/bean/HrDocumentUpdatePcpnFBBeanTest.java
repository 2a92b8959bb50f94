/*
 * Checks that deleting feedback requests removes only those whose participant ids are in
 * pageFlowScope.pEvalParticipantIdList, and that the deletion is committed once.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import javax.faces.component.UIInput;
import javax.faces.event.ActionEvent;

import host.Host;

import org.junit.Test;

public class HrDocumentUpdatePcpnFBBeanTest {

    @Test
    public void deletingRemovesTheChosenFeedbackRequests() throws Exception {
        HrAdminTestData.start();
        HrDocumentUpdatePcpnFBBean bean = (HrDocumentUpdatePcpnFBBean)Host.bean("HrDocumentUpdatePcpnFBBean");
        Host.set("pageFlowScope.pEvalParticipantIdList", Arrays.asList(501L));
        bean.initHrDocumentUpdatePcpnFB();
        // Init limits the feedback view to participant 501, as the single row shows.
        assertEquals(1, Host.viewObject("HrAdminPcpnFeedbackVO").getRowCount());

        bean.handleDeletePcpnFeedback(new ActionEvent(new UIInput()));
        assertEquals(1, Host.db().table("HrAdminPcpnFeedbackVO").size());
        // Participant 502, which was not in the list, is the row left in the stored table.
        assertEquals(502L, Host.db().table("HrAdminPcpnFeedbackVO").get(0).get("EvalParticipantId"));
        assertEquals(1, Host.db().getCommits());
    }
}
