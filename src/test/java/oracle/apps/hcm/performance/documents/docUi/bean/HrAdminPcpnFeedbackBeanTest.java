package oracle.apps.hcm.performance.documents.docUi.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.faces.component.UIInput;
import javax.faces.event.ActionEvent;

import host.Host;

import org.junit.Test;

public class HrAdminPcpnFeedbackBeanTest {

    @Test
    public void deletingTheSelectedFeedbackRequestsCommitsAndClearsTheSelection() throws Exception {
        HrAdminTestData.start();
        HrAdminPcpnFeedbackBean bean = (HrAdminPcpnFeedbackBean)Host.bean("HrAdminPcpnFeedbackBean");
        // The list is a mutable copy because the bean empties it after the delete. A bare
        // Arrays.asList is fixed-size and would throw on clear.
        List<Object> selected = new ArrayList<Object>(Arrays.asList(502L));
        Host.set("pageFlowScope.selectedEmployee", selected);
        bean.handleDeletePcpnFeedback(new ActionEvent(new UIInput()));

        // Only request 502 is removed, and request 501 stays.
        assertEquals(1, Host.db().table("HrAdminPcpnFeedbackVO").size());
        assertEquals(501L, Host.db().table("HrAdminPcpnFeedbackVO").get(0).get("EvalParticipantId"));
        assertEquals(1, Host.db().getCommits());
        assertTrue(selected.isEmpty());
    }
}
