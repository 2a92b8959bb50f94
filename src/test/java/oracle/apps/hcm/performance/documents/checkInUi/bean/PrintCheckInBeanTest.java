/*
 * Checks that the meeting's print action gives the print bean its report path, its template, PDF
 * output and check-in 1 as the object id.
 */
package oracle.apps.hcm.performance.documents.checkInUi.bean;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import host.Host;

import org.junit.Test;

public class PrintCheckInBeanTest {
    @Test
    public void thePrintActionOfTheMeetingGivesTheReportItsParameters() {
        Host.start();
        // No rows are loaded; only the flow parameters of check-in 1 matter here.
        CheckInData.params();
        CheckInMeetingHomeBean meeting = (CheckInMeetingHomeBean)Host.bean("CheckInMeetingHomeBean");
        meeting.printCheckInHandle(null);
        PrintCheckInBean print = (PrintCheckInBean)Host.bean("PrintCheckInBean");
        assertEquals("/Human Capital Management/Career/Performance/SelectedCheckIn.xdo", print.getReportId());
        assertEquals("SelectedPerformanceCheckInReport", print.getTemplateId());
        assertEquals("pdf", print.getOutputFormat());
        // The report parameters are a Properties object that holds the meeting id as a Long.
        assertEquals(1L, ((Properties)print.getParameters()).get("pObjectId"));
    }
}
