/*
 * Tests deleting feedback request templates. The check looks for feedback requests made from the
 * current template and reports HRA_FDBCK_TMPL_IN_USE if any exist. Otherwise the delete removes
 * the current template only.
 */
package oracle.apps.hcm.performance.setup.ui.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.Host;
import oracle.adf.view.rich.component.rich.RichPopup;

import org.junit.Test;

public class ManageFeedbackReqTemplatesBeanTest {
    private ManageFeedbackReqTemplatesBean open(String requests) {
        SetupData.start("FeedbackReqTemplateVO: FeedbackReqTmplId=3; Name=General feedback\n" +
                        "FeedbackReqTemplateVO: FeedbackReqTmplId=4; Name=Goal feedback\n" + requests);
        // Template 3 is made current, so it is the one checked and deleted.
        Host.viewObject("FeedbackReqTemplateVO").first();
        ManageFeedbackReqTemplatesBean bean = (ManageFeedbackReqTemplatesBean)Host.bean("ManageFeedbackReqTemplatesBean");
        bean.setDeletePopup(new RichPopup());
        return bean;
    }

    @Test
    public void anUnusedTemplateIsDeletedAlone() {
        // The only request uses template 4, which leaves template 3 free to delete.
        ManageFeedbackReqTemplatesBean bean = open("FeedbackRequestVO: FeedbackRequestId=1; FeedbackReqTmplId=4\n");
        bean.isDeleteTemplateAllowed(null);
        assertEquals("", SetupData.messages());
        bean.deleteTemplate(null);
        assertEquals(1, Host.db().table("FeedbackReqTemplateVO").size());
        assertEquals(4L, Host.db().table("FeedbackReqTemplateVO").get(0).get("FeedbackReqTmplId"));
    }

    @Test
    public void aTemplateRequestsWereMadeFromIsKept() {
        open("FeedbackRequestVO: FeedbackRequestId=1; FeedbackReqTmplId=3\n").isDeleteTemplateAllowed(null);
        assertTrue(SetupData.messages().contains("HRA_FDBCK_TMPL_IN_USE"));
        // Both templates remain because only the check ran.
        assertEquals(2, Host.db().table("FeedbackReqTemplateVO").size());
    }
}
