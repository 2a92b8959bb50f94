/*
 * Checks that the list's report link joins the session's server address, the report path with
 * spaces encoded as %20, PDF output and the flow's check-in id as query parameters.
 */
package oracle.apps.hcm.performance.documents.checkInUi.bean;

import static org.junit.Assert.assertEquals;

import host.Host;

import org.junit.Test;

public class PrintDocumentListBeanTest {
    @Test
    public void theReportLinkCarriesTheCheckInOfTheFlow() {
        Host.start();
        Host.set("sessionScope.BIPServerURI", "http://localhost:9502/xmlpserver");
        Host.set("pageFlowScope.pCheckInMeetingId", 1L);
        assertEquals("http://localhost:9502/xmlpserver/Human%20Capital%20Management/Career/Performance/" +
                     "SelectedCheckInReport.xdo?_xf=pdf&pCheckInMeetingId=1",
                     ((PrintDocumentListBean)Host.bean("PrintDocumentListBean")).getBIPReportURLFromMenu());
    }
}
