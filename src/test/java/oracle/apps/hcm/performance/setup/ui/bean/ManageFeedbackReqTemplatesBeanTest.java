package oracle.apps.hcm.performance.setup.ui.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.Host;
import oracle.adf.view.rich.component.rich.RichPopup;

import org.junit.Test;

public class ManageFeedbackReqTemplatesBeanTest {
    private ManageFeedbackReqTemplatesBean open(String requests) {
        SetupData.start("FeedbackReqTemplateVO: FeedbackTemplateId=3; Name=General feedback\n" + requests);
        Host.viewObject("FeedbackReqTemplateVO").first();
        ManageFeedbackReqTemplatesBean bean = (ManageFeedbackReqTemplatesBean)Host.bean("ManageFeedbackReqTemplatesBean");
        bean.setDeletePopup(new RichPopup());
        return bean;
    }

    @Test
    public void anUnusedTemplateIsDeleted() {
        ManageFeedbackReqTemplatesBean bean = open("");
        bean.isDeleteTemplateAllowed(null);
        assertEquals("", SetupData.messages());
        bean.deleteTemplate(null);
        assertEquals(0, Host.db().table("FeedbackReqTemplateVO").size());
    }

    @Test
    public void aTemplateRequestsWereMadeFromIsKept() {
        open("FeedbackRequestVO: FeedbackRequestId=1; FeedbackTemplateId=3\n").isDeleteTemplateAllowed(null);
        assertTrue(SetupData.messages().length() > 0);
        assertEquals(1, Host.db().table("FeedbackReqTemplateVO").size());
    }
}
