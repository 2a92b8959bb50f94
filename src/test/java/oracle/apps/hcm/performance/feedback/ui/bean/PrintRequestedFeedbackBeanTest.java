/*
 * Checks how the report link is built: the session's report server URI, then a fixed report path
 * with spaces encoded as %20, then a PDF format parameter. The selected request id from
 * pageFlowScope is appended as the pRequestedFeedbackId query value.
 */
package oracle.apps.hcm.performance.feedback.ui.bean;

import static org.junit.Assert.assertEquals;

import host.Host;

import org.junit.Test;

public class PrintRequestedFeedbackBeanTest {
    @Test
    public void theReportLinkCarriesTheChosenRequest() {
        Host.start();
        Host.set("sessionScope.BIPServerURI", "http://localhost:9502/xmlpserver");
        Host.set("pageFlowScope.pSelectedFeedbackReq", 8L);
        assertEquals("http://localhost:9502/xmlpserver/Human%20Capital%20Management/Career/Performance/" +
                     "RequestedFeedbackReport.xdo?_xf=pdf&pRequestedFeedbackId=8",
                     ((PrintRequestedFeedbackBean)Host.bean("PrintRequestedFeedbackBean")).getBIPReportURLFromMenu());
    }
}
