/*
 * Checks that sending thanks from the spotlight copies the request id from requestScope into
 * pageFlowScope and raises one FeedbackThanks event. The thank text is set on its binding and a
 * popup is attached for the confirmation.
 */
package oracle.apps.hcm.performance.feedback.ui.bean;

import static org.junit.Assert.assertEquals;

import host.Host;
import oracle.adf.view.rich.component.rich.RichPopup;

import org.junit.Test;

public class FeedbackSpotlightBeanTest {
    @Test
    public void thanksGoToTheProviderOfTheRequestOfTheTray() {
        FeedbackData.start("");
        Host.set("bindings.ThankText.inputValue", "Thank you");
        Host.set("requestScope.pFeedbackReqId", 5L);
        FeedbackSpotlightBean bean = (FeedbackSpotlightBean)Host.bean("FeedbackSpotlightBean");
        bean.setConfirmThankSentPop(new RichPopup());
        bean.sendBtnListener(null);
        assertEquals(5L, Host.eval("pageFlowScope.pFeedbackReqId"));
        assertEquals("FeedbackThanks;", FeedbackData.events());
    }
}
